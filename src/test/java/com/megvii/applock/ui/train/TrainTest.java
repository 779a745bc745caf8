/*
 * Walks the face training screens on simulated cameras. setUp registers a front and a back camera
 * and initialises FacePreviewView with the application, and FaceFrames feeds the preview view
 * frames with no face or with one of two pictures. The tests cover the intro's two buttons, a full
 * enrollment on the first run, and a later enrollment whose finish button waits for enough face
 * frames. A fresh verification then shows that leaving a second training midway keeps the earlier
 * faces.
 */
package com.megvii.applock.ui.train;

import static com.megvii.faceid.FaceFrames.PICTURE_A;
import static com.megvii.faceid.FaceFrames.PICTURE_B;
import static com.megvii.faceid.FaceFrames.UNIFORM;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.megvii.applock.R;
import com.megvii.applock.base.Application;
import com.megvii.applock.ui.main.ChoosePattern;
import com.megvii.applock.view.CircleProgressBar;
import com.megvii.faceid.FaceConfig;
import com.megvii.faceid.FaceFrames;
import com.megvii.faceid.FacePreviewView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrainTest {
	@Before
	public void setUp() {
		FaceFrames.frontAndBack();
		FacePreviewView.init(RuntimeEnvironment.getApplication());
	}

	@Test
	public void theTrainingIntroStartsOrCloses() {
		TrainDesActivity des = Robolectric.setupActivity(TrainDesActivity.class);
		des.findViewById(R.id.start_btn).performClick();
		assertEquals(TrainActivity.class.getName(), shadowOf(des).getNextStartedActivity().getComponent().getClassName());
		assertTrue(des.isFinishing());

		des = Robolectric.setupActivity(TrainDesActivity.class);
		des.findViewById(R.id.close_btn).performClick();
		assertNull(shadowOf(des).getNextStartedActivity());
		assertTrue(des.isFinishing());
	}

	/**
	 * Sends one uniform frame, which holds no face and is not counted, then maxEnrollCount frames
	 * of the picture, enough to complete enrollment.
	 */
	static TrainActivity enroll(int picture) {
		TrainActivity train = Robolectric.setupActivity(TrainActivity.class);
		FacePreviewView view = (FacePreviewView) train.findViewById(R.id.face_preview_view);
		FaceFrames.send(view, UNIFORM);
		for (int i = 0; i < FaceConfig.maxEnrollCount; i++)
			FaceFrames.send(view, picture);
		return train;
	}

	@Test
	public void enrollmentOnTheFirstRunGoesOnToThePattern() {
		// This is the first run, so completion moves on to the pattern screen.
		TrainActivity train = enroll(PICTURE_A);
		CircleProgressBar ring = (CircleProgressBar) train.findViewById(R.id.circle_progress_bar);
		assertEquals(ring.getMax(), ring.getProgress());
		assertEquals(ChoosePattern.class.getName(), shadowOf(train).getNextStartedActivity().getComponent().getClassName());
		assertTrue(train.isFinishing());
	}

	@Test
	public void enrollmentLaterEnablesFinishAndLeavingMidwayKeepsTheFaces() {
		Application.firstTimePref.setValue(false);
		TrainActivity train = Robolectric.setupActivity(TrainActivity.class);
		FacePreviewView view = (FacePreviewView) train.findViewById(R.id.face_preview_view);
		// One frame short of maxEnrollCount.
		for (int i = 0; i < FaceConfig.maxEnrollCount - 1; i++)
			FaceFrames.send(view, PICTURE_A);
		assertFalse(train.findViewById(R.id.button_finish).isEnabled());
		FaceFrames.send(view, UNIFORM);
		// A frame with no face does not advance the count.
		assertFalse(train.findViewById(R.id.button_finish).isEnabled());
		FaceFrames.send(view, PICTURE_A);
		assertTrue(train.findViewById(R.id.button_finish).isEnabled());
		// Off the first run, completion only enables finish and starts nothing.
		assertNull(shadowOf(train).getNextStartedActivity());
		train.findViewById(R.id.button_finish).performClick();
		assertTrue(train.isFinishing());

		train = Robolectric.setupActivity(TrainActivity.class);
		view = (FacePreviewView) train.findViewById(R.id.face_preview_view);
		FaceFrames.send(view, PICTURE_B);
		// Leaves after one frame of the other picture.
		train.findViewById(R.id.back_btn).performClick();
		assertTrue(train.isFinishing());
		FacePreviewView check = new FacePreviewView(train, null);
		// Non-null only when enrolled faces exist and a front camera is present, as FaceTest
		// shows.
		assertNotNull(check.startVerify(5000));
		FaceFrames.send(check, PICTURE_A);
		// The camera closing right after the frame means the picture matched, so the faces from
		// the finished enrollment were kept.
		assertFalse(FaceFrames.cameraOpen(check));
	}
}
