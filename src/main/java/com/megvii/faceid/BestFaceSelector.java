/*
 * Keeps the best-scoring frame: offerFrame scores each frame with a temporary native face and
 * stores it when it beats the best score so far, and flushBestFrame turns the stored frame into a
 * face handle and feature for the store. bestScore is not reset by this class, so later frames
 * must beat all earlier ones.
 */
package com.megvii.faceid;

/**
 * 保存验证分数最高的一帧图像，并在需要时把该帧交给 {@link FaceStore}。
 */
class BestFaceSelector
{
    final FaceStore callback;

    byte[] frameData;
    int frameWidth;
    int frameHeight;
    /**
     * 当前的最有的人脸评分
     */
    float bestScore;

    BestFaceSelector(FaceStore callback)
    {
        this.callback = callback;
        // A frame is kept only if its score exceeds 10; a score of 12 is kept, 9.5 is not.
        this.bestScore = 10f;
    }

    /**
     * 返回该帧的验证分数
     */
    float offerFrame(byte[] pixels, int width, int height)
    {
        int fid = NativeMethods.createFaceFromBitmap(pixels, width, height);
        float score = NativeMethods.verifyFace(fid, FaceConfig.verifyThreshold);
        if (score > this.bestScore)
        {
            // The array is kept by reference, not copied, so later writes to the caller's buffer
            // change the kept frame.
            this.frameData = pixels;
            this.frameWidth = width;
            this.frameHeight = height;
            this.bestScore = score;
        }
        // The temporary handle is released whether or not the frame is kept.
        NativeMethods.releaseFace(fid);
        return score;
    }

    void clearFrame()
    {
        this.frameData = null;
    }

    void flushBestFrame()
    {
        if (this.frameData != null)
        {
            int fid = NativeMethods.createFaceFromBitmap(
                this.frameData,
                this.frameWidth,
                this.frameHeight);
            byte[] feature = FaceManager.extractFeature(this.frameData, this.frameWidth, this.frameHeight);
            this.callback.addFace(fid, feature);
            this.callback.removeMissingFaces();
            // Clearing the frame makes a repeat flush do nothing until a new frame wins.
            this.frameData = null;
        }
    }

}
