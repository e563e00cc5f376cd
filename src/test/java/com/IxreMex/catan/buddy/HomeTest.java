/*
 * Checks Home, the screen the launcher opens. It shows the welcome dialog only on the first start.
 * Every start clears the stored tallies unless saveRolls is set. Each button starts its own
 * screen. The other test classes open every screen through openFromHome, so each one starts from
 * an intent Home really produced, and they reach the shared preference file through prefs.
 */
package com.IxreMex.catan.buddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	static Intent launcherIntent() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// Resolved against the app's manifest; exactly one MAIN/LAUNCHER activity is required, so
		// a second launcher entry fails here.
		List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launch, 0);
		assertEquals(1, found.size());
		return launch.setClassName(context, found.get(0).activityInfo.name);
	}

	/** Opens Home as the launcher does, from the manifest's MAIN/LAUNCHER entry. */
	static Home startHome() {
		return Robolectric.buildActivity(Home.class, launcherIntent()).setup().get();
	}

	/** Starts Home, taps one of its buttons and returns the intent that it started. */
	static Intent openFromHome(int button) {
		Home home = startHome();
		home.findViewById(button).performClick();
		// getNextStartedActivity removes the intent from the shadow's queue, and returns null if
		// the click started nothing.
		return shadowOf(home).getNextStartedActivity();
	}

	static SharedPreferences prefs() {
		// The same private file Home uses under Home.MYPREFS, so values written here are what Home
		// and the other screens read.
		return RuntimeEnvironment.getApplication().getSharedPreferences(Home.MYPREFS, Activity.MODE_PRIVATE);
	}

	static void storeTallies() {
		// commit writes at once, so the values are in place before the next Home starts; the key
		// set covers a float, a string and an int.
		prefs().edit().putFloat("seven", 3f).putFloat("total", 3f)
				.putString("lastRolls", "Last 6 Rolls: 7  7  7").putInt("die1", 3).commit();
	}

	@Test
	public void welcomeShowsOnlyOnTheFirstStart() {
		assertEquals(Home.class.getName(), launcherIntent().getComponent().getClassName());
		startHome();
		AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(welcome.isShowing());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.welcome_msg),
				shadowOf(welcome).getMessage().toString());

		// Clearing the recorded dialog first means a null afterwards proves the second start
		// showed no welcome of its own.
		ShadowAlertDialog.reset();
		startHome();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void eachStartResetsTheTalliesUnlessSaveRollsIsOn() {
		storeTallies();
		startHome();
		// The -1 defaults tell a value reset to 0 apart from a key that was removed.
		assertEquals(0f, prefs().getFloat("seven", -1), 0);
		assertEquals(0f, prefs().getFloat("total", -1), 0);
		// A reset leaves the bare prefix with no rolls after it.
		assertEquals("Last 6 Rolls:", prefs().getString("lastRolls", null));
		assertEquals(0, prefs().getInt("die1", -1));

		// saveRolls has to be stored before Home starts, because the reset decision is made during
		// startup.
		prefs().edit().putBoolean("saveRolls", true).commit();
		storeTallies();
		startHome();
		assertEquals(3f, prefs().getFloat("seven", -1), 0);
		assertEquals("Last 6 Rolls: 7  7  7", prefs().getString("lastRolls", null));
	}

	@Test
	public void eachButtonStartsItsScreen() {
		Home home = startHome();
		int[] buttons = {R.id.numbersBtn, R.id.diceBtn, R.id.diceCitiesBtn, R.id.saveGameBtn,
				R.id.viewStatsBtn, R.id.settingsBtn};
		Class<?>[] screens = {Numbers.class, Dice.class, Dice.class, SaveGame.class, ViewStats.class,
				Settings.class};
		for (int i = 0; i < buttons.length; i++) {
			// performClick returns true only when a click listener was attached and ran.
			assertTrue(home.findViewById(buttons[i]).performClick());
			Intent started = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// Home.cities is static state that the two dice buttons set differently, so it is
			// checked right after each one, before a later tap can change it.
			if (buttons[i] == R.id.diceCitiesBtn)
				assertTrue(Home.cities);
			if (buttons[i] == R.id.diceBtn)
				assertFalse(Home.cities);
		}
	}
}
