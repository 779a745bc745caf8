/*
 * Draws a square circular progress indicator: a grey ring, a blue arc sweeping clockwise from the
 * top, and a centred percentage that is replaced by a finish icon once progress equals max.
 * Measuring takes the smaller spec size as the side and splits half of it into stroke and radius
 * in a 10 to 55 ratio. It also rescales the icon to 1.5 times the radius.
 */
package com.megvii.applock.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.megvii.applock.R;

public class CircleProgressBar extends View
{
	private int progress = 10;
	private int max = 100;
	private int strokeWidth = 10;
	private int radius = 55;
	private Bitmap indicatorBitmap;
	private Paint paint = new Paint();
	private final RectF arcRect = new RectF();

	public CircleProgressBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		indicatorBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.train_icon_finish);
	}

	public int getMax()
	{
		return max;
	}

	public int getProgress()
	{
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		paint.setAntiAlias(true);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xFFC7C9CA);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Style.STROKE);
		canvas.drawCircle(radius + strokeWidth, radius + strokeWidth, radius, paint);
		paint.setColor(0xFF2F7FC8);

		arcRect.set(strokeWidth, strokeWidth, radius * 2 + strokeWidth, radius * 2 + strokeWidth);
		// The sweep is 360 * progress / max in floats; progress 3 of max 5 draws a 216-degree arc
		// starting at -90, the top.
		canvas.drawArc(arcRect, -90, 360 * ((float) progress / (float) max), false, paint);
		paint.reset();
		paint.setStrokeWidth(3);
		paint.setTextSize(this.getMeasuredWidth() / 3);
		paint.setColor(0xFF2F7FC8);
		paint.setTextAlign(Align.CENTER);
		FontMetrics fontMetrics = paint.getFontMetrics();
		float x = radius + strokeWidth;
		float y = radius + strokeWidth;
		float fontHeight = fontMetrics.descent - fontMetrics.ascent;

		// At full progress the icon is centred. Otherwise the integer percent is drawn, for
		// example 3 of 5 shows 60%, with the baseline set at centre minus descent plus half the
		// font height so the text sits centred vertically.
		if (progress == max)
		{
			// 加载完成，显示完成图标
			canvas.drawBitmap(indicatorBitmap, radius + strokeWidth - indicatorBitmap.getHeight() / 2,
					radius + strokeWidth - indicatorBitmap.getHeight() / 2, paint);
		}
		else
		{
			// 未加载完成 绘制百分比
			canvas.drawText(((progress * 100) / max) + "%", x, y - fontMetrics.descent + fontHeight / 2, paint);
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Spec modes are ignored; only the two sizes are compared.
		int minimum = width > height ? height : width;
		// The division by 2 comes first: side 130 gives 65*10/65 = 10 for the stroke and 65*55/65
		// = 55 for the radius.
		strokeWidth = minimum / 2 * 10 / 65;
		radius = minimum / 2 * 55 / 65;
		setMeasuredDimension(minimum, minimum);

		indicatorBitmap = Bitmap.createScaledBitmap(indicatorBitmap, (int) (radius * 1.5), (int) (radius * 1.5), true);

	}

	public void setMax(int max)
	{
		this.max = max;
	}

	public void setProgress(int progress)
	{
		this.progress = progress;
		invalidate();
	}

}
