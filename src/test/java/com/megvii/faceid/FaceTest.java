/*
 * Tests enrollment, verification and learning of faces on a FacePreviewView built on the
 * application, with a front and a back camera registered. setUp resets the static FaceConfig
 * values that the tests change. recorder() collects statuses and counter() counts callback runs:
 * index 0 for success or finished enrollment, 1 for timeout. enroll() and verify() start a session
 * and send frames; verify also idles the main looper so posted callbacks run.
 */
package com.megvii.faceid;

import static com.megvii.faceid.FaceFrames.PICTURE_A;
import static com.megvii.faceid.FaceFrames.PICTURE_B;
import static com.megvii.faceid.FaceFrames.UNIFORM;
import static com.megvii.faceid.FaceFrames.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Camera;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaceTest {
	Application app;
	FacePreviewView view;
	final List<Integer> statuses = new ArrayList<Integer>();
	final int[] runs = new int[2];

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		FaceFrames.frontAndBack();
		FacePreviewView.init(app);
		view = new FacePreviewView(app, null);
		FaceConfig.maxSyncCount = 5;
		// One hour, so a second learning soon after the first learns nothing.
		FaceConfig.syncIntervalMs = 3600000;
		FaceConfig.syncEnabled = 1;
	}

	StatusListener recorder() {
		return new StatusListener() {
			@Override
			public void onStatus(int status) {
				statuses.add(status);
			}
		};
	}

	Runnable counter(final int index) {
		return new Runnable() {
			@Override
			public void run() {
				runs[index]++;
			}
		};
	}

	void enroll(int picture) {
		// Three frames of the picture, matching the count of 3.
		view.startEnroll(3);
		for (int i = 0; i < 3; i++)
			send(view, picture);
	}

	VerifyProcessor verify(int picture) {
		VerifyProcessor processor = view.startVerify(5000);
		processor.setSuccessCallback(counter(0));
		processor.setTimeoutCallback(counter(1));
		processor.setListener(recorder());
		send(view, picture);
		shadowOf(Looper.getMainLooper()).idle();
		return processor;
	}

	@Test
	public void enrollmentCountsFramesWithAFaceAndReplacesTheFaces() {
		EnrollProcessor enroll = view.startEnroll(3);
		enroll.setStatusListener(recorder());
		enroll.setOnEnrollFinished(counter(0));
		// A frame with no face gives no status and is not counted.
		send(view, UNIFORM);
		send(view, PICTURE_A);
		send(view, PICTURE_A);
		assertEquals(0, runs[0]);
		send(view, PICTURE_A);
		// Each face frame reports how many frames have been counted so far.
		assertEquals(List.of(1, 2, 3), statuses);
		assertEquals(1, runs[0]);
		assertEquals(3, FacePreviewView.faceManager.enrolled.size());
		// Enrollment closes the camera once it completes.
		assertFalse(FaceFrames.cameraOpen(view));
	}

	@Test
	public void enrollmentCancelledMidwayKeepsTheFacesBefore() {
		enroll(PICTURE_A);
		EnrollProcessor enroll = view.startEnroll(3);
		send(view, PICTURE_B);
		// Cancelled after one frame of another picture; the successful verify below shows the
		// earlier enrollment stayed in place.
		enroll.cancel();
		assertFalse(FaceFrames.cameraOpen(view));
		verify(PICTURE_A);
		assertEquals(1, runs[0]);
	}

	@Test
	public void theEnrolledPictureSucceedsOnceAndAnotherTimesOut() {
		// There are no enrolled faces yet, so verification cannot start.
		assertNull(view.startVerify(5000));
		enroll(PICTURE_A);

		verify(PICTURE_A);
		assertFalse(FaceFrames.cameraOpen(view));
		// Past the 5000 ms timeout, a session that already succeeded does not time out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(1, runs[0]);
		assertEquals(0, runs[1]);
		assertEquals(List.of(1), statuses);

		statuses.clear();
		verify(PICTURE_B);
		// A frame with no face reports status 0 and does not end the wait.
		send(view, UNIFORM);
		assertEquals(0, runs[1]);
		// The timeout fires only once the 5 s have passed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, runs[0]);
		assertEquals(1, runs[1]);
		assertEquals(List.of(1, 0), statuses);
		assertFalse(FaceFrames.cameraOpen(view));
	}

	@Test
	public void verificationNeedsAFrontCamera() {
		enroll(PICTURE_A);
		FaceFrames.cameras(Camera.CameraInfo.CAMERA_FACING_BACK);
		assertNull(view.startVerify(5000));
	}

	@Test
	public void cancelLearnsTheBestFrameThatSurvivesARestart() {
		enroll(PICTURE_A);
		// Abort learns nothing, unlike cancel.
		verify(PICTURE_A).abort();
		assertEquals(0, FacePreviewView.faceManager.learned.size());
		verify(PICTURE_A).cancel();
		assertEquals(1, FacePreviewView.faceManager.learned.size());
		// within syncIntervalMs of the last one nothing more is learned
		verify(PICTURE_A).cancel();
		// Re-initialising reloads the learned faces, so the one already learned survives.
		FacePreviewView.init(app);
		assertEquals(1, FacePreviewView.faceManager.learned.size());
	}

	@Test
	public void learningKeepsAtMostMaxSyncCountAndStopsWhenDisabled() {
		enroll(PICTURE_A);
		// Every cancel may learn now, but only maxSyncCount learned faces are kept and the
		// enrolled ones are untouched.
		FaceConfig.syncIntervalMs = 0;
		FaceConfig.maxSyncCount = 2;
		for (int i = 0; i < 3; i++)
			verify(PICTURE_A).cancel();
		assertEquals(2, FacePreviewView.faceManager.learned.size());
		assertEquals(3, FacePreviewView.faceManager.enrolled.size());

		enroll(PICTURE_A);
		FaceConfig.syncEnabled = 0;
		// After a new enrollment and with learning off, no learned face remains.
		verify(PICTURE_A).cancel();
		assertEquals(0, FacePreviewView.faceManager.learned.size());
	}
}
