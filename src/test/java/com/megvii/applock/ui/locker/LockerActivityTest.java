/*
 * Tests the lock screen for one app key. setUp saves the pattern 0, 4, 8, 7, gives the device two
 * cameras and enrolls one face from PICTURE_A, so every test starts with both a pattern and a
 * stored face. lock starts a locker the way LockerService does. The tests check whether a face
 * frame, a pattern, a timeout, the retry button or back unlocks the app, by reading
 * LockerState.deadline for the key.
 */
package com.megvii.applock.ui.locker;

import static com.megvii.faceid.FaceFrames.PICTURE_A;
import static com.megvii.faceid.FaceFrames.PICTURE_B;
import static com.megvii.faceid.FaceFrames.UNIFORM;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.androidcopy.internal.widget.LockPatternView;
import com.androidcopy.internal.widget.PatternDrawer;
import com.androidcopy.internal.widget.PatternUtils;
import com.megvii.applock.R;
import com.megvii.applock.base.Application;
import com.megvii.faceid.FaceFrames;
import com.megvii.faceid.FacePreviewView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LockerActivityTest {
	final Application app = (Application) RuntimeEnvironment.getApplication();
	final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	@Before
	public void setUp() {
		LockerState.renew();
		PatternUtils.savePattern(app, Arrays.asList(0, 4, 8, 7));
		FaceFrames.frontAndBack();
		FacePreviewView.init(app);
		FacePreviewView enroll = new FacePreviewView(app, null);
		// Enrolling with a count of 1 finishes on the first frame that yields a feature, so the
		// face from PICTURE_A replaces every stored face.
		enroll.startEnroll(1);
		FaceFrames.send(enroll, PICTURE_A);
	}

	/** Started as LockerService starts it, for the chat app. */
	static <T extends LockerActivity> T lock(Class<T> type) {
		// The key ends in "@p" like the keys MainActivity builds, and deadlines are read back
		// under this same key.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("key", "com.android.mms@p")
				.putExtra("packageName", "com.android.mms");
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static boolean patternShown(LockerActivity locker) {
		// Child 1 of the switcher is the pattern page.
		return ((ViewSwitcher) locker.findViewById(R.id.viewSwitcher)).getDisplayedChild() == 1;
	}

	static void frame(LockerActivity locker, int picture) {
		FaceFrames.send((FacePreviewView) locker.findViewById(R.id.face_container), picture);
		// Idling runs what the processors posted, such as VerifyProcessor's success callback,
		// before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theSavedPatternUnlocksForTheChosenDelayAndAWrongOneIsRefused() {
		// With only a front camera, the locker opens straight on the pattern, as the first
		// assertion shows.
		FaceFrames.cameras(Camera.CameraInfo.CAMERA_FACING_FRONT);
		// A delay of "30" makes the deadline now plus 30000 ms; "-1" makes it Long.MAX_VALUE.
		prefs.edit().putString("delay", "30").commit();
		LockerActivity locker = lock(LockerActivity.class);
		assertTrue(patternShown(locker));
		LockPatternView pattern = (LockPatternView) locker.findViewById(R.id.lock_pattern);
		// 0, 1, 2, 5 has four dots, so it is detected, but it is not the saved pattern. The
		// message asks to try again and no deadline is set.
		PatternDrawer.draw(pattern, 0, 1, 2, 5);
		assertEquals(locker.getString(R.string.try_again), ((TextView) locker.findViewById(R.id.message)).getText().toString());
		assertEquals(0, (long) LockerState.deadline("com.android.mms@p"));
		// A second later the locker is still open, so a wrong pattern does not close it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(locker.isFinishing());

		PatternDrawer.draw(pattern, 0, 4, 8, 7);
		// The exact equality relies on Robolectric's clock standing still between the unlock and
		// this check.
		assertEquals(System.currentTimeMillis() + 30000, (long) LockerState.deadline("com.android.mms@p"));
		assertTrue(locker.isFinishing());

		prefs.edit().putString("delay", "-1").commit();
		// A new locker with delay "-1" and the right pattern sets the deadline to Long.MAX_VALUE.
		PatternDrawer.draw((LockPatternView) lock(LockerActivity.class).findViewById(R.id.lock_pattern), 0, 4, 8, 7);
		assertEquals(Long.MAX_VALUE, (long) LockerState.deadline("com.android.mms@p"));
	}

	@Test
	public void aMatchingFaceUnlocksWithTheSuccessToast() {
		LockerActivity locker = lock(LockerActivity.class);
		assertFalse(patternShown(locker));
		// PICTURE_A is the enrolled face, so a single frame reaches the threshold and unlocks with
		// the default delay of "-1".
		frame(locker, PICTURE_A);
		assertEquals(Long.MAX_VALUE, (long) LockerState.deadline("com.android.mms@p"));
		assertTrue(locker.isFinishing());
		assertEquals("解锁成功",
				((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
	}

	@Test
	public void noMatchInTimeShowsThePattern() {
		LockerActivity locker = lock(LockerActivity.class);
		// PICTURE_B does not match. Within 5 seconds the verification times out and the locker
		// falls back to the pattern without an unlock.
		frame(locker, PICTURE_B);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(patternShown(locker));
		assertEquals(0, (long) LockerState.deadline("com.android.mms@p"));
	}

	@Test
	public void theVisibleLockerFollowsTheFramesAndLeavesWithItsAnimation() {
		VisibleLockerActivity locker = lock(VisibleLockerActivity.class);
		TextView status = (TextView) locker.findViewById(R.id.status);
		// UNIFORM gives the facing_front status and PICTURE_A the facing_camera one, and the match
		// also unlocks the app.
		frame(locker, UNIFORM);
		assertEquals(locker.getString(R.string.facing_front), status.getText().toString());
		frame(locker, PICTURE_A);
		assertEquals(locker.getString(R.string.facing_camera), status.getText().toString());
		assertTrue(locker.isFinishing());
		assertEquals(R.anim.activity_in, shadowOf(locker).getPendingTransitionEnterAnimationResourceId());
		assertEquals(Long.MAX_VALUE, (long) LockerState.deadline("com.android.mms@p"));
	}

	@Test
	public void retryShowsThePattern() {
		VisibleLockerActivity locker = lock(VisibleLockerActivity.class);
		// The retry button switches to the pattern without waiting for the timeout.
		locker.findViewById(R.id.retry_button).performClick();
		assertTrue(patternShown(locker));
	}

	@Test
	public void backGoesHomeOnce() {
		LockerActivity locker = lock(LockerActivity.class);
		// The first back press starts a home intent; the second starts nothing.
		locker.onBackPressed();
		assertTrue(shadowOf(locker).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		locker.onBackPressed();
		assertNull(shadowOf(locker).getNextStartedActivity());
	}
}
