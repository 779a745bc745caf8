/*
 * Exercises the settings list. click() presses a row by position and idles the main looper so that
 * the work the click posts runs. Row 0 toggles the enabled preference and starts the locker
 * service either way. Row 1 opens a dialog that chooses locked apps among launcher activities, and
 * rows 4 to 8 open one screen each.
 */
package com.megvii.applock.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.megvii.applock.ui.intro.IntroActivity;
import com.megvii.applock.ui.locker.LockerService;
import com.megvii.applock.ui.locker.LockerState;
import com.megvii.applock.ui.others.AboutActivity;
import com.megvii.applock.ui.others.FeedBackActivity;
import com.megvii.applock.ui.train.TrainDesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	MainActivity settings;

	void click(int position) {
		ListView list = settings.getListView();
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void enabledStartsTheServiceThatStopsItselfWhenOff() {
		settings = Robolectric.setupActivity(MainActivity.class);
		// Building the screen may start services too; clearing them makes the next started service
		// the one the click started.
		shadowOf(settings.getApplication()).clearStartedServices();
		click(0);
		// The read's default is true, so a false result means the preference was written false,
		// not left unset.
		assertFalse(prefs.getBoolean("enabled", true));
		Intent start = shadowOf(settings.getApplication()).getNextStartedService();
		// The service is started even when disabled, so that it can stop itself at its next poll.
		assertEquals(LockerService.class.getName(), start.getComponent().getClassName());
		click(0);
		assertTrue(prefs.getBoolean("enabled", false));
		assertEquals(LockerService.class.getName(), shadowOf(settings.getApplication()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void theLockedAppsAreChosenAmongTheLauncherApps() {
		// Binds the locked-apps preference and its listener to this test's application, so the
		// dialog's write updates unlockDeadlines.
		LockerState.renew();
		ResolveInfo chat = new ResolveInfo();
		chat.activityInfo = new ActivityInfo();
		chat.activityInfo.packageName = "com.chat";
		chat.activityInfo.name = "com.chat.Main";
		chat.nonLocalizedLabel = "Chat";
		// Registered before the screen is built, so the chooser lists it under its label Chat.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), chat);
		settings = Robolectric.setupActivity(MainActivity.class);
		click(1);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView choices = dialog.getListView();
		// Finds the row by its label rather than assuming a position.
		for (int i = 0; i < choices.getCount(); i++)
			if ("Chat".equals(choices.getItemAtPosition(i).toString()))
				choices.performItemClick(null, i, i);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The chosen launcher app is stored as its package followed by @p.
		assertTrue(prefs.getStringSet("apps", null).contains("com.chat@p"));
		// A newly locked entry starts at deadline 0, the same value screen-off sets.
		assertEquals(0L, LockerState.deadline("com.chat@p").longValue());
	}

	@Test
	public void eachEntryOpensItsScreen() {
		settings = Robolectric.setupActivity(MainActivity.class);
		Class<?>[] screens = { TrainDesActivity.class, ChoosePattern.class, IntroActivity.class, FeedBackActivity.class,
				AboutActivity.class };
		for (int i = 0; i < screens.length; i++) {
			// Rows from 4 on open the screens in the order of the array.
			click(4 + i);
			assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
