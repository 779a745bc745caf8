/*
 * Drives the locker service's polling by hand. setUp stores two locked entries, builds the service
 * and pauses its handler's looper. front() makes one activity the top task, and poll() advances
 * that looper and returns the locker screen that was started, if any. The tests cover which key
 * and screen each top activity locks with, that an entry locks once while it stays on top, and
 * what blocks locking. They also cover self-stopping, the foreground notification, and how
 * screen-off and screen-on broadcasts reset deadlines and pause polling.
 */
package com.megvii.applock.ui.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.megvii.applock.base.Application;
import com.megvii.applock.ui.intro.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class LockerServiceTest {
	final Application app = (Application) RuntimeEnvironment.getApplication();
	final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	LockerService service;

	@Before
	public void setUp() {
		// The first run locks nothing, as nothingLocksBehindTheKeyguardOrOnTheFirstRun shows, so
		// every other test starts past it.
		Application.firstTimePref.setValue(false);
		// Rebinds the service's static preferences to this test's application before the apps set
		// is written, so the new listener sees that write.
		LockerState.renew();
		prefs.edit().putStringSet("apps", new HashSet<String>(Arrays.asList("com.chat@p", "com.bank.Pay@a"))).commit();
		service = Robolectric.buildService(LockerService.class).create().get();
		// With the looper paused, polling runs only inside poll(), so each test decides how many
		// passes happen.
		shadowOf(service.handler.getLooper()).pause();
	}

	void front(String packageName, String className) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, className);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
	}

	Intent poll() {
		// The tests rely on at least one polling pass falling within these 200 ms of looper time.
		shadowOf(service.handler.getLooper()).idleFor(Duration.ofMillis(200));
		// Null when the pass started no activity.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void aLockedPackageInFrontIsLockedOnce() {
		prefs.edit().putBoolean("show_preview", false).commit();
		front("com.chat", "com.chat.Main");
		Intent lock = poll();
		assertEquals(LockerActivity.class.getName(), lock.getComponent().getClassName());
		// The entry com.chat@p is matched even though the top class com.chat.Main is not named in
		// it.
		assertEquals("com.chat@p", lock.getStringExtra("key"));
		assertEquals("com.chat", lock.getStringExtra("packageName"));
		// The same activity is still on top, so there is no second lock.
		assertNull(poll());

		front("com.bank", "com.bank.Pay");
		assertEquals("com.bank.Pay@a", poll().getStringExtra("key"));
		front("com.bank", "com.bank.Main");
		// com.bank.Pay@a locked com.bank.Pay, but com.bank.Main in the same package starts
		// nothing.
		assertNull(poll());
		front(app.getPackageName(), "com.megvii.applock.ui.main.MainActivity");
		// The service also locks its own app, and uses the visible locker even though show_preview
		// is false here.
		assertEquals(VisibleLockerActivity.class.getName(), poll().getComponent().getClassName());
	}

	@Test
	public void showPreviewOpensTheVisibleLocker() {
		front("com.chat", "com.chat.Main");
		// show_preview defaults to true in LockerState.renew, and that picks the visible locker.
		assertEquals(VisibleLockerActivity.class.getName(), poll().getComponent().getClassName());
	}

	@Test
	public void nothingLocksBehindTheKeyguardOrOnTheFirstRun() {
		front("com.chat", "com.chat.Main");
		// The keyguard now reports restricted input mode.
		shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
		assertNull(poll());
		shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(false);
		// With the keyguard gone chat would lock on this poll, so this null comes from the
		// first-run flag alone.
		Application.firstTimePref.setValue(true);
		assertNull(poll());
	}

	@Test
	public void disabledTheServiceStopsItselfAtItsNextPoll() {
		// This package is not locked, so the polls start nothing and only the enabled check
		// matters.
		front("com.other", "com.other.Main");
		poll();
		assertTrue(!shadowOf(service).isStoppedBySelf());
		prefs.edit().putBoolean("enabled", false).commit();
		poll();
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void itRunsInTheForegroundAndItsNotificationOpensTheSplash() {
		Notification notification = shadowOf(service).getLastForegroundNotification();
		assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
		assertEquals(SplashActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void changingTheLockedAppsRebuildsTheDeadlines() {
		// The commit reaches the listener set by LockerState.renew, which rebuilds the map: the
		// old entries go and the app's own key is added.
		prefs.edit().putStringSet("apps", new HashSet<String>(Arrays.asList("com.mail@p"))).commit();
		assertEquals(new HashSet<String>(Arrays.asList("com.mail@p", "com.megvii.applock@p")),
				LockerService.unlockDeadlines.keySet());
	}

	@Test
	public void screenOffLocksAgainAndScreenOnResumesPolling() {
		front("com.chat", "com.chat.Main");
		poll();
		// extendUnlock sets the deadline to Long.MAX_VALUE, an unlock with no end.
		LockerService.extendUnlock("com.chat@p");
		assertEquals(Long.MAX_VALUE, (long) LockerState.deadline("com.chat@p"));
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Broadcasts are delivered on the main looper, so it must be idled before checking.
		shadowOf(Looper.getMainLooper()).idle();
		// Screen-off resets the deadline to 0, which locks the app again.
		assertEquals(0, (long) LockerState.deadline("com.chat@p"));
		// Chat is still on top with deadline 0, so this null shows that polling stops while the
		// screen is off.
		assertNull(poll());
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		shadowOf(Looper.getMainLooper()).idle();
		// Polling resumes and chat locks again.
		assertEquals("com.chat@p", poll().getStringExtra("key"));
	}
}
