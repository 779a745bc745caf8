/*
 * Checks the pattern-setting screen. Each test gets a fresh screen, draws on its pattern view with
 * PatternDrawer, and reads the result back through PatternUtils.checkPattern, where 0 means the
 * pattern is not the saved one. Drawing the same pattern twice confirms it, and on the first run
 * that also moves on to IntroFinish.
 */
package com.megvii.applock.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.androidcopy.internal.widget.LockPatternView;
import com.androidcopy.internal.widget.PatternDrawer;
import com.androidcopy.internal.widget.PatternUtils;
import com.megvii.applock.R;
import com.megvii.applock.base.Application;
import com.megvii.applock.ui.intro.IntroFinish;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChoosePatternTest {
	final ChoosePattern screen = Robolectric.setupActivity(ChoosePattern.class);
	final LockPatternView view = (LockPatternView) screen.findViewById(R.id.lockPattern);
	/**
	 * Four cells each, enough to pass the length check that three cells fail; both end on cell 5
	 * but differ before it.
	 */
	final List<Integer> pattern = Arrays.asList(0, 1, 2, 5), other = Arrays.asList(6, 7, 8, 5);

	void draw(List<Integer> cells) {
		PatternDrawer.draw(view, cells.toArray(new Integer[0]));
	}

	@Test
	public void twoEqualPatternsOnTheFirstRunSaveItAndOpenIntroFinish() {
		draw(pattern);
		draw(pattern);
		assertEquals(IntroFinish.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
		assertTrue(PatternUtils.checkPattern(screen, pattern) != 0);
	}

	@Test
	public void aChangedPatternReplacesTheOldOne() {
		// The screen was built before this line, so the test expects the first-run flag to be read
		// when the pattern is confirmed.
		Application.firstTimePref.setValue(false);
		PatternUtils.savePattern(screen, other);
		draw(pattern);
		draw(pattern);
		// Off the first run, confirming only closes the screen.
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertTrue(screen.isFinishing());
		assertTrue(PatternUtils.checkPattern(screen, pattern) != 0);
		assertEquals(0, PatternUtils.checkPattern(screen, other));
	}

	@Test
	public void mistakesSaveNothingAndSayWhy() {
		TextView header = (TextView) screen.findViewById(R.id.headerText);
		draw(pattern);
		draw(other);
		assertEquals(screen.getString(R.string.pattern_mismatch), header.getText().toString());
		// Three cells are rejected as too short, even right after a mismatch.
		PatternDrawer.draw(view, 0, 1, 2);
		assertEquals(screen.getString(R.string.pattern_too_short), header.getText().toString());
		assertEquals(0, PatternUtils.checkPattern(screen, pattern));
		assertEquals(0, PatternUtils.checkPattern(screen, other));
		assertFalse(screen.isFinishing());
	}
}
