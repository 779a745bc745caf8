/*
 * Sets up the camera shadow and pushes frames through a FacePreviewView's preview callback.
 */
package com.megvii.faceid;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import org.robolectric.shadows.ShadowCamera;

/**
 * The device's cameras and the frames the front one sees, for the tests.
 */
public class FaceFrames {
	public static final int UNIFORM = 0, PICTURE_A = 1, PICTURE_B = 2;

	public static void cameras(int... facings) {
		// Camera ids are the argument positions, and earlier cameras are dropped.
		ShadowCamera.clearCameraInfo();
		for (int id = 0; id < facings.length; id++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = facings[id];
			ShadowCamera.addCameraInfo(id, info);
		}
	}

	public static void frontAndBack() {
		cameras(Camera.CameraInfo.CAMERA_FACING_FRONT, Camera.CameraInfo.CAMERA_FACING_BACK);
	}

	/** Hands the view's open camera a frame of the kind: uniform, or one of two pictures. */
	public static void send(FacePreviewView view, int kind) {
		int width = view.previewSize.width, height = view.previewSize.height;
		// NV21 size: a full luma plane plus half as much chroma, which is left at zero.
		byte[] frame = new byte[width * height * 3 / 2];
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				frame[y * width + x] = (byte) (kind == UNIFORM ? 128 : kind == PICTURE_A ? x * 255 / width : y * 255 / height);
		shadowOf(view.camera).invokePreviewCallback(frame);
	}

	public static boolean cameraOpen(FacePreviewView view) {
		return view.camera != null;
	}
}
