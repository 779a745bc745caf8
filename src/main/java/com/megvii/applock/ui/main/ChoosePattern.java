/*
 * Runs pattern setup as a two-step exchange with LockPatternView. onPatternDetected stores the
 * first pattern and asks for a repeat, then compares the second pattern with it. A match is saved
 * through PatternUtils and the activity finishes. A mismatch forgets the first pattern, so setup
 * starts over. A pattern that is too short leaves the first one in place and only marks the view
 * wrong.
 */
package com.megvii.applock.ui.main;

import android.os.Bundle;
import android.widget.TextView;

import com.androidcopy.internal.widget.DisplayMode;
import com.androidcopy.internal.widget.LockPatternView;
import com.androidcopy.internal.widget.OnPatternListener;
import com.androidcopy.internal.widget.PatternUtils;
import com.megvii.applock.R;
import com.megvii.applock.base.Application;
import com.megvii.applock.base.BaseActivity;
import com.megvii.applock.ui.intro.IntroFinish;

import java.util.List;

/**
 * The pattern is drawn, then drawn again to confirm; equal, it is saved.
 */
public class ChoosePattern extends BaseActivity implements OnPatternListener {
	LockPatternView patternView;
	TextView headerText;
	/**
	 * Null until a first pattern is detected; this decides whether the next detected pattern is a
	 * first try or the confirmation.
	 */
	private List firstPattern;

	@Override
	public void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_choose_pattern);
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		headerText = (TextView) findViewById(R.id.headerText);
		patternView = (LockPatternView) findViewById(R.id.lockPattern);
		patternView.setOnPatternListener(this);
	}

	@Override
	public void onPatternStart() {
	}

	@Override
	public void onPatternCellAdded(List pattern) {
	}

	@Override
	public void onPatternDetected(List pattern) {
		if (firstPattern == null) {
			firstPattern = pattern;
			headerText.setText(R.string.pattern_confirm);
			// Clearing removes the first drawing so the repeat starts on an empty grid.
			patternView.clearPattern();
		} else if (firstPattern.equals(pattern)) {
			// Reached when the repeat equals the first pattern element by element and in order, so
			// 0, 1, 2, 5 and 5, 2, 1, 0 differ.
			PatternUtils.savePattern(this, pattern);
			// On the first run the intro goes on to its last screen.
			if ((Boolean) Application.firstTimePref.getValue()) {
				launchActivity(IntroFinish.class);
			}
			finish();
		} else {
			firstPattern = null;
			headerText.setText(R.string.pattern_mismatch);
			// The wrong drawing stays until the next touch clears it.
			patternView.setDisplayMode(DisplayMode.Wrong);
		}
	}

	@Override
	public void onPatternWrong() {
		headerText.setText(R.string.pattern_too_short);
		patternView.setDisplayMode(DisplayMode.Wrong);
	}
}
