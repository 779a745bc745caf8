/*
 * Static about screen that shows its layout and closes itself.
 */
package com.megvii.applock.ui.others;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import com.megvii.applock.R;

public class AboutActivity extends Activity
{

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_about);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		// Any selected item closes the screen, not only the home button.
		finish();
		return true;
	}
}
