/*
 * Checks what Application.onCreate does; Robolectric runs it once before each test. It stores
 * default preferences only when they are absent, asks to start LockerService unless the service is
 * disabled, and reads the online parameters into FaceConfig.
 */
package com.megvii.applock.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.megvii.applock.R;
import com.megvii.applock.ui.locker.LockerService;
import com.megvii.faceid.FaceConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {
	final Application app = (Application) RuntimeEnvironment.getApplication();
	final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	@Test
	public void theFirstRunStoresTheDefaultsOnce() {
		// The first onCreate has already run, so the defaults are in place before any edit.
		assertEquals(new HashSet<String>(Arrays.asList(app.getResources().getStringArray(R.array.default_apps))),
				prefs.getStringSet("apps", null));
		assertEquals("-1", prefs.getString("delay", null));
		assertEquals(true, prefs.getBoolean("show_preview", false));

		Set<String> chosen = new HashSet<String>(Arrays.asList("com.example@p"));
		prefs.edit().putStringSet("apps", chosen).commit();
		// A second onCreate has to keep the user's choice, which shows the defaults don't
		// overwrite existing values.
		app.onCreate();
		assertEquals(chosen, prefs.getStringSet("apps", null));
	}

	@Test
	public void theLockerServiceIsAskedToStartOnlyWhenEnabled() {
		assertEquals(LockerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		prefs.edit().putBoolean("enabled", false).commit();
		// Clearing drops the request from the first onCreate, so the null below reflects only the
		// second call.
		shadowOf(app).clearStartedServices();
		app.onCreate();
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void onlineParametersReachFaceConfigAndAMalformedOneIsIgnored() {
		float threshold = FaceConfig.verifyThreshold;
		int maxSyncCount = FaceConfig.maxSyncCount, syncIntervalMs = FaceConfig.syncIntervalMs, syncEnabled = FaceConfig.syncEnabled;
		// The values go into the umeng_online_config preferences as strings. "many" cannot be
		// parsed as a number, so maxSyncCount keeps its old value while the other three change.
		app.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).edit()
				.putString(FaceConfig.thresholdKey, "70.5").putString(FaceConfig.maxSyncTimesKey, "many")
				.putString(FaceConfig.syncDurationKey, "1000").putString(FaceConfig.extractorEnabledKey, "0").commit();
		app.onCreate();
		// The main looper is idled before the checks, so any updates it has queued are applied.
		shadowOf(Looper.getMainLooper()).idle();
		try {
			assertEquals(70.5f, FaceConfig.verifyThreshold, 0);
			assertEquals(maxSyncCount, FaceConfig.maxSyncCount);
			assertEquals(1000, FaceConfig.syncIntervalMs);
			assertEquals(0, FaceConfig.syncEnabled);
		} finally {
			// The FaceConfig fields are static, so they are restored for later tests; maxSyncCount
			// is expected unchanged and is not reset.
			FaceConfig.verifyThreshold = threshold;
			FaceConfig.syncIntervalMs = syncIntervalMs;
			FaceConfig.syncEnabled = syncEnabled;
		}
	}
}
