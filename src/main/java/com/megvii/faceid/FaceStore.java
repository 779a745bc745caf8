/*
 * Receives faces learned during verification and trims them; FaceManager implements it.
 */
package com.megvii.faceid;

/**
 * Where BestFaceSelector hands a learned face.
 */
interface FaceStore {
	void addFace(int fid, byte[] feature);

	void removeMissingFaces();
}
