/*
 * Image view that fills the width it is given and sets its height to keep the drawable's aspect
 * ratio. With no drawable, or one whose intrinsic width is not positive, the normal ImageView
 * measuring is used.
 */
package com.megvii.applock.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AutoRatioImageView extends ImageView
{

	public AutoRatioImageView(final Context context)
	{
		super(context);
	}

	public AutoRatioImageView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
	}

	public AutoRatioImageView(final Context context, final AttributeSet attrs, final int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
	{
		final Drawable d = getDrawable();

		if (d != null)
		{
			final int width = MeasureSpec.getSize(widthMeasureSpec);
			final int intrinsicWidth = d.getIntrinsicWidth();
			if (intrinsicWidth > 0)
			{
				// For example, width 300 with a 200x100 drawable gives 300*100/200 = 150; the
				// multiply runs before the integer division.
				final int height = (width * d.getIntrinsicHeight()) / intrinsicWidth;
				setMeasuredDimension(width, height);
			}
			else
			{
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}
		else
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
