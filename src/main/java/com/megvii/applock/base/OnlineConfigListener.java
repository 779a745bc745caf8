/*
 * Copies online parameters into static FaceConfig fields once data arrives, reading each one by
 * key through MobclickAgent rather than from the received object. Each field is parsed in its own
 * try block, so a missing or malformed value leaves only that field unchanged.
 */
package com.megvii.applock.base;

import com.megvii.faceid.FaceConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

class OnlineConfigListener implements UmengOnlineConfigureListener {

	final Application app;

	OnlineConfigListener(Application app) {
		this.app = app;
	}

	@Override
	public void onDataReceived(JSONObject data) {
		if (data != null) { // 成功
			try {
				// For example, "0.8" sets 0.8f; a null parameter throws and is caught, and only
				// this parse prints the error.
				FaceConfig.verifyThreshold = Float.parseFloat(MobclickAgent.getConfigParams(Application.instance,
						FaceConfig.thresholdKey));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				int maxSyncCount = Integer.parseInt(MobclickAgent.getConfigParams(Application.instance,
						FaceConfig.maxSyncTimesKey));
				FaceConfig.maxSyncCount = maxSyncCount;
			} catch (Exception e) {
			}

			try {
				int syncIntervalMs = Integer.parseInt(MobclickAgent.getConfigParams(Application.instance,
						FaceConfig.syncDurationKey));
				FaceConfig.syncIntervalMs = syncIntervalMs;
			} catch (Exception e) {
			}

			try {
				int syncEnabled = Integer.parseInt(MobclickAgent.getConfigParams(Application.instance,
						FaceConfig.extractorEnabledKey));
				FaceConfig.syncEnabled = syncEnabled;
			} catch (Exception e) {
			}
		}
	}
}
