/*
 * Holds mutable static face settings that the processors read each time they use them, so a change
 * made at runtime takes effect on the next frame or verification.
 */
package com.megvii.faceid;

/**
 * Face settings that the app reads; OnlineConfigListener overrides them from the online
 * parameters named by the keys below.
 */
public class FaceConfig {
	/** A verification succeeds at this score or above; scores run 0..100. */
	public static float verifyThreshold = 80f;
	public static int maxEnrollCount = 5;
	/** How many learned faces are kept beside the enrolled ones. */
	public static int maxSyncCount = 5;
	/** At most one face is learned in this time. */
	public static int syncIntervalMs = 3600000;
	/** 0 turns learning off. */
	public static int syncEnabled = 1;

	/**
	 * Names of the online parameters. ApplicationTest shows extractor_enabled setting syncEnabled,
	 * where "0" turns learning off, and sync_duration setting syncIntervalMs.
	 */
	public static final String thresholdKey = "verify_threshold";
	public static final String maxSyncTimesKey = "max_sync_times";
	public static final String syncDurationKey = "sync_duration";
	public static final String extractorEnabledKey = "extractor_enabled";

	public static final String successVerifyKey = "success_verify";
	public static final String successByPatternKey = "success_by_pattern";
	public static final String serviceDestroyKey = "service_destroy";
}
