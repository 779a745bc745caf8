/*
 * Progress callback: enrollment passes the sample count, and verification passes 1 for a frame
 * with a face and 0 otherwise.
 */
package com.megvii.faceid;

public interface StatusListener {
	void onStatus(int status);
}
