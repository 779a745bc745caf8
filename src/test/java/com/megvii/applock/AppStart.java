/*
 * Runs the app from its launch intent under Robolectric and reports what a user would land on, by
 * printing lines to standard output rather than by asserting.
 */
package com.megvii.applock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.megvii.applock.ui.locker.LockerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;

/**
 * The start (mvn -q test -Dtest=AppStart): plays the host's part only. It gives the device a
 * front and a back camera, starts the launcher activity as a launcher would, runs the main
 * looper past the splash, creates the service the app asked to start and prints the activity in
 * front with the texts on its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		// Both cameras are registered; as IntroTest shows, a front and a back camera send the
		// intro toward face training rather than straight to the pattern.
		for (int facing : new int[] { Camera.CameraInfo.CAMERA_FACING_FRONT, Camera.CameraInfo.CAMERA_FACING_BACK }) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = facing;
			ShadowCamera.addCameraInfo(facing, info);
		}
		Application app = RuntimeEnvironment.getApplication();
		// Resolves the manifest's launcher activity, so the run follows whatever activity the app
		// declares.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity front = start(launch);
		// 1.5 seconds passes the splash's one-second delay seen in IntroTest, so its handler has
		// started the next activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

		Intent service = shadowOf(app).getNextStartedService();
		if (service != null) {
			// Only the first queued service is built. Running create, then startCommand, mirrors
			// the order the system uses.
			Robolectric.buildService(LockerService.class, service).create().startCommand(0, 1);
			System.out.println("service: " + service.getComponent().getShortClassName() + " created");
		}
		Intent next = shadowOf(app).getNextStartedActivity();
		// The next activity takes the front only if the current one is finishing, as the splash
		// does after handing off.
		if (next != null && front.isFinishing()) {
			front = start(next);
		}
		System.out.println("in front: " + front.getClass().getName());
		print(front.getWindow().getDecorView());
	}

	private static Activity start(Intent intent) throws ClassNotFoundException {
		// The class is loaded from the intent's component name, so any activity the app targets
		// can be built.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void print(View view) {
		// Hidden views and their children are skipped, so only what is on screen prints.
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
