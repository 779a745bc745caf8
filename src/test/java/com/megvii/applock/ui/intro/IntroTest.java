/*
 * Walks the first-run flow under Robolectric. The splash opens the intro or the settings after
 * about a second. The intro's single button steps through its pages, then starts face training,
 * the pattern, or its last screen, depending on the cameras and whether this is the first run.
 * IntroFinish ends the first run. next reads the intent the activity started.
 */
package com.megvii.applock.ui.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.Button;
import android.widget.ViewFlipper;

import com.megvii.applock.R;
import com.megvii.applock.base.Application;
import com.megvii.applock.ui.main.ChoosePattern;
import com.megvii.applock.ui.main.MainActivity;
import com.megvii.applock.ui.train.TrainDesActivity;
import com.megvii.faceid.FaceFrames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

	static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void theSplashOpensTheIntroOnTheFirstRunAfterASecond() {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		// At 900 ms nothing has started yet, but the faces file already exists; FaceManager's
		// constructor writes it by saving right after its read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertTrue(new File(splash.getFilesDir(), "faces").exists());
		// 200 ms more makes 1100 ms, past one second, and the intro starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(IntroActivity.class.getName(), next(splash));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void theSplashOpensTheSettingsLater() {
		Application.firstTimePref.setValue(false);
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(MainActivity.class.getName(), next(splash));
	}

	static IntroActivity clickThrough() {
		IntroActivity intro = Robolectric.setupActivity(IntroActivity.class);
		Button button = (Button) intro.findViewById(R.id.button);
		String[] texts = intro.getResources().getStringArray(R.array.button_texts);
		// Each click before the last shows the next page and its button text. With n texts that is
		// n - 1 clicks, and one more finishes the intro.
		for (int page = 1; page < texts.length; page++) {
			button.performClick();
			assertEquals(page, ((ViewFlipper) intro.findViewById(R.id.viewFlipper)).getDisplayedChild());
			assertEquals(texts[page], button.getText().toString());
		}
		assertFalse(intro.isFinishing());
		button.performClick();
		assertTrue(intro.isFinishing());
		return intro;
	}

	@Test
	public void theIntroLeadsToFaceTrainingWithTwoCameras() {
		// A front and a back camera lead to face training.
		FaceFrames.frontAndBack();
		assertEquals(TrainDesActivity.class.getName(), next(clickThrough()));
	}

	@Test
	public void theIntroLeadsToThePatternWithOneCamera() {
		// A front camera alone leads the intro past face training, straight to ChoosePattern.
		FaceFrames.cameras(Camera.CameraInfo.CAMERA_FACING_FRONT);
		assertEquals(ChoosePattern.class.getName(), next(clickThrough()));
	}

	@Test
	public void theIntroLeadsToItsLastScreenLater() {
		// After the first run the intro ends on IntroFinish.
		Application.firstTimePref.setValue(false);
		assertEquals(IntroFinish.class.getName(), next(clickThrough()));
	}

	@Test
	public void introFinishOpensTheSettingsAndEndsTheFirstRun() {
		IntroFinish finish = Robolectric.setupActivity(IntroFinish.class);
		finish.onClick(null);
		assertEquals(MainActivity.class.getName(), next(finish));
		assertEquals(false, Application.firstTimePref.getValue());
		assertTrue(finish.isFinishing());

		// A second IntroFinish, with firstTimePref now false, only finishes and starts nothing.
		IntroFinish later = Robolectric.setupActivity(IntroFinish.class);
		later.onClick(null);
		assertNull(shadowOf(later).getNextStartedActivity());
		assertTrue(later.isFinishing());
	}
}
