/*
 * Reports whether the device has more than one camera; for example, two cameras gives true.
 */
package com.megvii.applock.pref;

import android.hardware.Camera;

public class CameraUtils {

	public static boolean hasMultipleCameras() {
		return Camera.getNumberOfCameras() > 1;
	}
}
