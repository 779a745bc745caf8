/*
 * Foreground service that polls the top task every 200 ms on a background handler thread. It
 * starts a locker screen when the top activity or package has a lock entry whose unlock deadline
 * has passed. The static unlockDeadlines map is shared: LockedAppsListener rebuilds it, and
 * extendUnlock, called by the locker on success, moves deadlines forward. Polling stops when the
 * enabled preference turns false, and the screen and call-state listeners are registered in
 * onCreate and removed in onDestroy.
 */
package com.megvii.applock.ui.locker;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.megvii.applock.R;
import com.megvii.applock.base.Application;
import com.megvii.applock.pref.BooleanPreference;
import com.megvii.applock.pref.IntegerPreference;
import com.megvii.applock.pref.StringSetPreference;
import com.megvii.applock.ui.intro.SplashActivity;
import com.megvii.faceid.FaceConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class LockerService extends Service implements Runnable {
	/**
	 * Values are epoch milliseconds. Deadline 0 means locked, and Long.MAX_VALUE stays unlocked
	 * until the map is rebuilt.
	 */
	static HashMap unlockDeadlines = new HashMap();
	static StringSetPreference lockedAppsPref = new StringSetPreference("apps", null);
	private static BooleanPreference showPreviewPref;
	private static IntegerPreference delayPref;

	static {
		lockedAppsPref.setListener(new LockedAppsListener());
		// Fills the map from the stored set at class load, before any poll runs.
		lockedAppsPref.notifyListener();

		showPreviewPref = new BooleanPreference("show_preview", true);
		// The default of -1 means unlocking has no time limit.
		delayPref = new IntegerPreference("delay", -1);
	}

	private ActivityManager activityManager;
	private KeyguardManager keyguardManager;
	private HandlerThread listenerThread;
	Handler handler;
	int callState;
	/**
	 * Key from the previous poll. The locker launches only when the key changes, so staying in one
	 * locked app does not relaunch it.
	 */
	String lastKey = "";
	private String lockerActivityName = LockerActivity.class.getName();
	private String visibleLockerActivityName = VisibleLockerActivity.class.getName();
	private String splashActivityName = SplashActivity.class.getName();
	private BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
	private PhoneStateListener phoneStateWatcher = new PhoneStateWatcher(this);

	public static void extendUnlock(String key) {
		// Keys not in the table are ignored. For example, a delay of 30 gives now plus 30000 ms,
		// and -1 gives Long.MAX_VALUE.
		if (unlockDeadlines.containsKey(key)) {
			if (((Integer) delayPref.getValue()).intValue() == -1) {
				unlockDeadlines.put(key, Long.MAX_VALUE);
			} else {
				unlockDeadlines.put(key, System.currentTimeMillis() + ((Integer) delayPref.getValue()).intValue() * 1000);
			}
		}
	}

	/**
	 * Excludes the locker screens and the splash so the lock never fires on itself.
	 */
	private boolean isLockable(String activityName) {
		return !(activityName.equals(lockerActivityName)
			|| activityName.equals(visibleLockerActivityName)
			|| activityName.equals(splashActivityName));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Starting with this app's own package key means the first poll inside this app does not
		// raise the lock.
		lastKey = getPackageName() + "@p";
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);

		telephonyManager.listen(phoneStateWatcher, PhoneStateListener.LISTEN_CALL_STATE);
		listenerThread = new HandlerThread("listener");
		listenerThread.start();
		// Polling runs on its own thread, off the main thread, and the first tick comes after 100
		// ms.
		handler = new Handler(listenerThread.getLooper());
		handler.postDelayed(this, 100);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(screenReceiver, intentFilter);

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setClass(this, SplashActivity.class);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		Notification notification = builder.setContentTitle("云脸应用锁").setContentText("正在保护您的手机应用").setOngoing(true).setAutoCancel(true).setContentIntent(PendingIntent.getActivity(this, 0, intent, 0))
			.setSmallIcon(R.drawable.icon_shield).setPriority(NotificationCompat.PRIORITY_MIN).build();
		// Keeps the service in the foreground with an ongoing low-priority notification that opens
		// the splash screen.
		startForeground(1, notification);
	}

	@Override
	public void onDestroy() {
		// Removing callbacks before quitting stops run from reposting itself.
		handler.removeCallbacksAndMessages(null);
		listenerThread.quit();
		unregisterReceiver(screenReceiver);
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateWatcher, PhoneStateListener.LISTEN_NONE);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("time", Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+"");
		MobclickAgent.onEvent(this, FaceConfig.serviceDestroyKey, map);
		super.onDestroy();
	}

	@Override
	public void run() {
		// The repost comes before the early returns so polling continues. When disabled, stopSelf
		// plus no repost ends the loop.
		if (!(Boolean) Application.enabledPref.getValue()) {
			stopSelf();
		} else {
			handler.postDelayed(this, 200);
		}

		// No locking while the keyguard is up or before setup has finished.
		if (keyguardManager.inKeyguardRestrictedInputMode()
			|| (Boolean) Application.firstTimePref.getValue()) {
			return;
		}

		List taskInfoList = activityManager.getRunningTasks(1);
		// getRunningTasks(1) gives the top task, and its top activity is the one checked.
		ComponentName runningActivity = ((ActivityManager.RunningTaskInfo) taskInfoList.get(0)).topActivity;

		if (!isLockable(runningActivity.getClassName())) {
			return;
		}

		// locked entries are keyed "<activity class>@a" or "<package>@p"
		String key = (runningActivity.getClassName() + "@a");

		// An activity entry takes precedence over a package entry. For activity A in package P,
		// A@a is tried, then P@p, and an empty key means not locked.
		if (!unlockDeadlines.containsKey(key)) {
			key = "";
		}

		if (key.isEmpty()) {
			key = (runningActivity.getPackageName() + "@p");
			if (!unlockDeadlines.containsKey(key)) {
				key = "";
			}
		}

		// Launches only when the key is locked, differs from the last poll, and its deadline is
		// earlier than now.
		if (!(key.isEmpty()) && !(lastKey.equals(key)) && ((Long) unlockDeadlines.get(key)) < System.currentTimeMillis()) {
			// LockerActivity is used only when previews are off and the key is not this app's own,
			// and VisibleLockerActivity otherwise.
			Intent intent = new Intent(this, (!((Boolean) showPreviewPref.getValue()) && !(getPackageName() + "@p").equals(key)) ?
				LockerActivity.class : VisibleLockerActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// LockerActivity.initState reads both extras back.
			intent.putExtra("key", key);
			intent.putExtra("packageName", runningActivity.getPackageName());
			startActivity(intent);
		}
		// Recorded even when empty, so returning to a locked app after leaving it triggers the
		// lock again.
		lastKey = key;
	}

}
