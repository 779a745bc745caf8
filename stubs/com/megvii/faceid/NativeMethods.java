/*
 * Stand-in for the native face engine library, which can't be had. Plain and deterministic: a
 * frame whose luma plane is nearly uniform holds no face; otherwise a face is described by the
 * average luma over a 16x16 grid, and two faces are as similar (0..100) as their grids correlate.
 */
package com.megvii.faceid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class NativeMethods {
	private static final int GRID = 16;
	private static final Map<Integer, byte[]> handles = new HashMap<Integer, byte[]>();
	private static List<byte[]> storedFaces = new ArrayList<byte[]>();
	private static int nextHandle = 1;

	/**
	 * The descriptor of an NV21 frame's luma plane, or null when the frame holds no face.
	 */
	static byte[] extractFeature(byte[] pixels, int width, int height) {
		byte[] grid = new byte[GRID * GRID];
		int min = 255, max = 0;
		for (int cell = 0; cell < grid.length; cell++) {
			int gx = cell % GRID, gy = cell / GRID;
			long sum = 0;
			int count = 0;
			for (int y = gy * height / GRID; y < (gy + 1) * height / GRID; y++) {
				for (int x = gx * width / GRID; x < (gx + 1) * width / GRID; x++, count++) {
					sum += pixels[y * width + x] & 0xff;
				}
			}
			int average = count == 0 ? 0 : (int) (sum / count);
			grid[cell] = (byte) average;
			min = Math.min(min, average);
			max = Math.max(max, average);
		}
		return max - min < 8 ? null : grid;
	}

	static int createFaceFromBitmap(byte[] pixels, int width, int height) {
		byte[] feature = extractFeature(pixels, width, height);
		if (feature == null)
			return -1;
		handles.put(nextHandle, feature);
		return nextHandle++;
	}

	/**
	 * The similarity of the face to the closest stored face, 0 when there is none.
	 */
	static float verifyFace(int fid, float threshold) {
		byte[] feature = handles.get(fid);
		float best = 0;
		if (feature != null) {
			for (byte[] stored : storedFaces) {
				best = Math.max(best, similarity(feature, stored));
			}
		}
		return best;
	}

	static void releaseFace(int fid) {
		handles.remove(fid);
	}

	/**
	 * The faces that verifyFace compares with.
	 */
	static void setFaces(List<byte[]> features) {
		storedFaces = new ArrayList<byte[]>(features);
	}

	private static float similarity(byte[] a, byte[] b) {
		double meanA = 0, meanB = 0;
		for (int i = 0; i < a.length; i++) {
			meanA += (a[i] & 0xff) / (double) a.length;
			meanB += (b[i] & 0xff) / (double) b.length;
		}
		double cov = 0, varA = 0, varB = 0;
		for (int i = 0; i < a.length; i++) {
			double da = (a[i] & 0xff) - meanA, db = (b[i] & 0xff) - meanB;
			cov += da * db;
			varA += da * da;
			varB += db * db;
		}
		if (varA == 0 || varB == 0)
			return 0;
		return (float) Math.max(0, 100 * cov / Math.sqrt(varA * varB));
	}
}
