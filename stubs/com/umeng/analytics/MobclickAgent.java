/*
 * Stand-in for the UMeng analytics SDK: no served package holds its online-parameter calls.
 * Events and page visits are written to the log. The online parameters come from the app's
 * SharedPreferences file "umeng_online_config", which stands for the service.
 */
package com.umeng.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

import java.util.Map;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";
	private static UmengOnlineConfigureListener onlineConfigureListener;

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		Log.i(TAG, "event " + eventId + " " + map);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "resume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "pause " + context.getClass().getName());
	}

	/**
	 * Hands the stored parameters to the listener on the main thread, after this call has
	 * returned; nothing is handed on while the store is empty.
	 */
	public static void updateOnlineConfig(Context context) {
		final Map<String, ?> params = store(context).getAll();
		if (params.isEmpty())
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (onlineConfigureListener != null)
					onlineConfigureListener.onDataReceived(new JSONObject(params));
			}
		});
	}

	public static void setOnlineConfigureListener(UmengOnlineConfigureListener listener) {
		onlineConfigureListener = listener;
	}

	public static String getConfigParams(Context context, String key) {
		Object value = store(context).getAll().get(key);
		return value == null ? "" : value.toString();
	}

	private static android.content.SharedPreferences store(Context context) {
		return context.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE);
	}
}
