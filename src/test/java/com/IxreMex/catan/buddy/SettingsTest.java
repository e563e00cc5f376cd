/*
 * Checks Settings. The boxes open as stored, and Cancel leaves the stored values unchanged. Save
 * writes them, and the Dice and Numbers screens then follow them. Clear rolls empties the tallies
 * on both screens and on the graph. Clear stats asks before deleting saved games. Every Settings
 * screen here is opened through Home, so Home's startup reset runs before each one.
 */
package com.IxreMex.catan.buddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	static Settings openSettings() {
		return Robolectric.buildActivity(Settings.class, HomeTest.openFromHome(R.id.settingsBtn)).setup().get();
	}

	static CheckBox box(Settings settings, int id) {
		return (CheckBox) settings.findViewById(id);
	}

	@Test
	public void optionsOpenAsStoredAndSaveRulesTheOtherScreens() {
		// Mixed true and false values, so each box read back proves it follows its own key.
		HomeTest.prefs().edit().putBoolean("speak", true).putBoolean("saveRolls", false)
				.putBoolean("showQuotes", true).putInt("saveDetail", 2).commit();
		Settings settings = openSettings();
		assertTrue(box(settings, R.id.speak).isChecked());
		assertFalse(box(settings, R.id.saveRolls).isChecked());
		assertTrue(box(settings, R.id.quotes).isChecked());
		// The spinner position equals the stored saveDetail number.
		assertEquals(2, ((Spinner) settings.findViewById(R.id.saveGameDetail)).getSelectedItemPosition());

		box(settings, R.id.speak).setChecked(false);
		settings.findViewById(R.id.cancelBtn).performClick();
		assertTrue(settings.isFinishing());
		// Cancel finishes without writing, so speak keeps its stored true even though the box was
		// cleared.
		assertTrue(HomeTest.prefs().getBoolean("speak", false));

		settings = openSettings();
		box(settings, R.id.speak).setChecked(false);
		box(settings, R.id.quotes).setChecked(false);
		box(settings, R.id.saveRolls).setChecked(true);
		((Spinner) settings.findViewById(R.id.saveGameDetail)).setSelection(1);
		settings.findViewById(R.id.saveBtn).performClick();
		assertTrue(settings.isFinishing());
		SharedPreferences prefs = HomeTest.prefs();
		assertFalse(prefs.getBoolean("speak", true));
		assertFalse(prefs.getBoolean("showQuotes", true));
		assertTrue(prefs.getBoolean("saveRolls", false));
		// Spinner position 1 is stored as saveDetail 1.
		assertEquals(1, prefs.getInt("saveDetail", -1));

		Dice dice = DiceTest.openDice(R.id.diceBtn).get();
		dice.findViewById(R.id.rollBtn).performClick();
		// With speech off no text reaches the engine, so spoken returns null.
		assertNull(DiceTest.spoken());
		assertEquals(View.GONE, dice.findViewById(R.id.quote).getVisibility());
		ActivityController<Numbers> controller = NumbersTest.openNumbers();
		// With quotes off, both Dice and Numbers hide the quote view completely.
		assertEquals(View.GONE, controller.get().findViewById(R.id.quote).getVisibility());
		NumbersTest.tap(controller.get(), R.id.nine);
		controller.pause().stop().destroy();
		// Home opens again on the way back to Numbers, and the tally stays.
		assertEquals("9: 1", NumbersTest.text(NumbersTest.openNumbers().get(), R.id.textNine));
	}

	@Test
	public void clearRollsEmptiesTheTallies() {
		// With saveRolls on, Home's reset on the next openings keeps the taps, so only the clear
		// box can empty them.
		HomeTest.prefs().edit().putBoolean("saveRolls", true).commit();
		ActivityController<Numbers> controller = NumbersTest.openNumbers();
		NumbersTest.tap(controller.get(), R.id.six, R.id.eight);
		controller.pause().stop().destroy();

		Settings settings = openSettings();
		box(settings, R.id.clear).setChecked(true);
		settings.findViewById(R.id.saveBtn).performClick();

		controller = NumbersTest.openNumbers();
		Numbers numbers = controller.get();
		Dice dice = DiceTest.openDice(R.id.diceBtn).get();
		for (int sum = 2; sum <= 12; sum++) {
			assertEquals(sum + ": 0", NumbersTest.text(numbers, DiceTest.SUM_VIEWS[sum - 2]));
			assertEquals(sum + ": 0", NumbersTest.text(dice, DiceTest.SUM_VIEWS[sum - 2]));
		}
		assertEquals("Total: 0", NumbersTest.text(numbers, R.id.textTotal));
		assertEquals("Total: 0", NumbersTest.text(dice, R.id.textTotal));
		// Trimmed because the line may keep trailing spaces after the prefix.
		assertEquals("Last 6 Rolls:", NumbersTest.text(numbers, R.id.lastTenNumbers).trim());
		assertEquals("Last 6 Rolls:", NumbersTest.text(dice, R.id.lastTenDice).trim());
		numbers.findViewById(R.id.graphBtn).performClick();
		Intent graph = shadowOf(numbers).getNextStartedActivity();
		// Pausing lets Numbers store its cleared counts before the graph reads them.
		controller.pause();
		List<String> drawn = GraphTest.texts(GraphTest.drawGraph(graph));
		// Counts are at odd positions, after each label; every bar must read 0.
		for (int i = 1; i < drawn.size(); i += 2)
			assertEquals("0", drawn.get(i));
	}

	@Test
	public void clearStatsAsksFirst() {
		// A stored game gives the confirmation something to delete.
		SaveFlow.saveGame("Ann Lee", "Bo Diaz");
		Settings settings = openSettings();
		box(settings, R.id.clearDBChk).setChecked(true);
		settings.findViewById(R.id.saveBtn).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(settings.getString(R.string.confirm_db_delete), shadowOf(confirm).getTitle().toString());
		// Answering no unchecks the box, leaves Settings open and keeps the saved game.
		ViewStatsTest.press(confirm, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(box(settings, R.id.clearDBChk).isChecked());
		assertFalse(settings.isFinishing());
		assertEquals(1, SavePlayerTest.count(SaveFlow.db().getAllGameItems()));

		box(settings, R.id.clearDBChk).setChecked(true);
		settings.findViewById(R.id.saveBtn).performClick();
		// Answering yes deletes both the games and the player totals, then Settings finishes.
		ViewStatsTest.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(settings.isFinishing());
		DBAdapter db = SaveFlow.db();
		assertEquals(0, SavePlayerTest.count(db.getAllGameItems()));
		assertEquals(0, SavePlayerTest.count(db.getAllPlayerTotals()));
	}

	@Test
	public void eachHelpButtonShowsItsDialog() {
		// Each pair is a help button and the title its dialog must show, checked in order.
		SavePlayerTest.checkHelp(openSettings(), new int[][] {
				{R.id.speakHelp, R.string.speak_help}, {R.id.clearHelp, R.string.clear_help},
				{R.id.saveHelp, R.string.save_help}, {R.id.quotesHelp, R.string.quotes_help},
				{R.id.clearDBHelp, R.string.clear_db_help},
				{R.id.saveGameDetailHelp, R.string.save_game_detail_help}});
	}
}
