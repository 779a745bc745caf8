/*
 * Keeps the face features in two ordered lists and mirrors them to a file and to
 * NativeMethods.setFaces after every change, through save. replaceFaces is called from enrollment,
 * and addFace and removeMissingFaces from the FaceStore side. learnedWithin lets verification
 * space out learning.
 */
package com.megvii.faceid;

import android.content.Context;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the stored faces, the enrolled ones and the learned ones, in the app's private files so
 * that they survive a restart, and hands them to the engine.
 */
public class FaceManager implements FaceStore {
	private final File file;
	/**
	 * Features from the last enrollment, in sample order. hasFaces looks only at this list, so
	 * learned faces alone never make verification possible.
	 */
	final List<byte[]> enrolled = new ArrayList<byte[]>();
	/** Oldest first, each learned at the time of the same index in learnedTimes. */
	final List<byte[]> learned = new ArrayList<byte[]>();
	private final List<Long> learnedTimes = new ArrayList<Long>();

	FaceManager(Context context) {
		file = new File(context.getFilesDir(), "faces");
		// A missing or short file ends the read at the IOException. Faces read before it are kept,
		// so a truncated file loses only its tail.
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			int enrolledCount = in.readInt();
			int count = in.readInt();
			for (int i = 0; i < count; i++) {
				long time = in.readLong();
				byte[] feature = new byte[in.readInt()];
				in.readFully(feature);
				if (i < enrolledCount) {
					enrolled.add(feature);
				} else {
					learned.add(feature);
					learnedTimes.add(time);
				}
			}
		} catch (IOException e) {
			// no face stored yet
		}
		// Saving even after a failed read creates the file and hands the faces to NativeMethods on
		// first use.
		save();
	}

	public static byte[] extractFeature(byte[] frame, int width, int height) {
		return NativeMethods.extractFeature(frame, width, height);
	}

	boolean hasFaces() {
		return !enrolled.isEmpty();
	}

	boolean learnedWithin(long ms) {
		// True only if the newest learned face is younger than ms. With ms = 3600000, a face
		// learned ten minutes ago gives true.
		return !learnedTimes.isEmpty() && System.currentTimeMillis() - learnedTimes.get(learnedTimes.size() - 1) < ms;
	}

	/**
	 * Enrollment replaces every stored face, the learned ones too.
	 */
	void replaceFaces(List<byte[]> samples) {
		enrolled.clear();
		enrolled.addAll(samples);
		learned.clear();
		learnedTimes.clear();
		save();
	}

	@Override
	public void addFace(int fid, byte[] feature) {
		NativeMethods.releaseFace(fid);
		learned.add(feature);
		learnedTimes.add(System.currentTimeMillis());
		save();
	}

	@Override
	public void removeMissingFaces() {
		// Drops the oldest learned faces and keeps their times aligned. With maxSyncCount = 5 and
		// seven faces learned, the first two go.
		while (learned.size() > FaceConfig.maxSyncCount) {
			learned.remove(0);
			learnedTimes.remove(0);
		}
		save();
	}

	/**
	 * The file holds the enrolled count, the total count, then for each face a time, a length and
	 * the bytes, with enrolled faces first.
	 */
	private void save() {
		List<byte[]> faces = new ArrayList<byte[]>(enrolled);
		faces.addAll(learned);
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.writeInt(enrolled.size());
			out.writeInt(faces.size());
			for (int i = 0; i < faces.size(); i++) {
				// Enrolled records get time 0, and the reader skips their times, so only learned
				// faces need a real value.
				out.writeLong(i < enrolled.size() ? 0 : learnedTimes.get(i - enrolled.size()));
				out.writeInt(faces.get(i).length);
				out.write(faces.get(i));
			}
		} catch (IOException e) {
			Log.e("FaceManager", "save", e);
		}
		// setFaces gets the enrolled faces first, then the learned ones oldest first, even when
		// writing the file failed.
		NativeMethods.setFaces(faces);
	}
}
