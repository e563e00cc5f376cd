/*
 * Checks SavePlayer, the per-player screen in the save chain. A stored name can be picked instead
 * of typed. The saveDetail setting decides which fields are shown and stored. Missing names, Back
 * and Cancel write nothing to the database. Every help button opens its own dialog. SaveFlow
 * drives the chain, stacking SaveGame and each SavePlayer and handing results down the way Android
 * would.
 */
package com.IxreMex.catan.buddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SavePlayerTest {

	/**
	 * Returns View.VISIBLE, INVISIBLE or GONE, compared directly against the expected constant.
	 */
	static int shown(Activity screen, int id) {
		return screen.findViewById(id).getVisibility();
	}

	static String latestDialogTitle() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Requires the newest dialog to be showing, so a title left over from a dialog that was
		// already closed cannot pass.
		assertTrue(dialog.isShowing());
		return shadowOf(dialog).getTitle().toString();
	}

	static int count(Cursor c) {
		int n = c.getCount();
		// Closes the cursor after counting, so repeated queries in one test do not leave cursors
		// open.
		c.close();
		return n;
	}

	@Test
	public void savedNamesCanBeChosenInsteadOfTyped() {
		// A saved two-player game puts two names into the player table, which the saved-name
		// option needs.
		SaveFlow.saveGame("Ann Lee", "Bo van Dyke");

		SaveFlow flow = SaveFlow.fromHome();
		SavePlayer first = flow.next();
		assertEquals(View.VISIBLE, shown(first, R.id.useSavedCheckLayout));
		// The option shows because stored names exist, but the name spinner stays hidden until the
		// box is checked.
		assertEquals(View.GONE, shown(first, R.id.useSavedLayout));
		((CheckBox) first.findViewById(R.id.useSavedCheck)).setChecked(true);
		assertEquals(View.GONE, shown(first, R.id.firstNameLayout));
		assertEquals(View.GONE, shown(first, R.id.lastNameLayout));
		assertEquals(View.VISIBLE, shown(first, R.id.useSavedLayout));
		Spinner names = (Spinner) first.findViewById(R.id.nameSet);
		// The spinner lists both stored names as full strings, the second keeping its several-word
		// last name intact.
		assertEquals(2, names.getCount());
		assertEquals("Ann Lee", names.getItemAtPosition(0));
		names.setSelection(1);
		SaveFlow.type(first, R.id.victoryPointsSet, "10");
		flow.next();
		flow.last("Cy", "Moe", 7);

		Cursor games = SaveFlow.db().getAllGameItems();
		games.moveToFirst();
		// col_6 is the first seat and col_7 the second, so the picked name fills the seat of the
		// screen it was chosen on.
		assertEquals("Bo van Dyke", games.getString(games.getColumnIndex("col_6")));
		assertEquals("Cy Moe", games.getString(games.getColumnIndex("col_7")));
	}

	@Test
	public void detailLevelDecidesTheFieldsShownAndStored() {
		// One row per detail level. The columns follow the fields filled below: largest army,
		// longest road (left unchecked), dev VPs, soldiers, roads, cities, settlements. Level 0
		// stores none of them, level 1 the first three, level 2 all seven.
		String[][] stored = {
				{null, null, null, null, null, null, null},
				{"1", "0", "2", null, null, null, null},
				{"1", "0", "2", "3", "4", "5", "6"}};
		for (int level = 0; level < 3; level++) {
			// Names carry the level number so each pass's stored player can be told apart from
			// earlier passes.
			HomeTest.prefs().edit().putInt("saveDetail", level).commit();
			SaveFlow flow = SaveFlow.fromHome();
			SavePlayer first = flow.next();
			assertEquals(level >= 1 ? View.VISIBLE : View.GONE, shown(first, R.id.mediumDetail));
			assertEquals(level == 2 ? View.VISIBLE : View.GONE, shown(first, R.id.highDetail));
			((CheckBox) first.findViewById(R.id.largestArmyCheck)).setChecked(true);
			SaveFlow.type(first, R.id.devVPsSet, "2");
			SaveFlow.type(first, R.id.soldiersSet, "3");
			SaveFlow.type(first, R.id.roadsSet, "4");
			SaveFlow.type(first, R.id.citiesSet, "5");
			SaveFlow.type(first, R.id.settlementsSet, "6");
			flow.player("Dee" + level, "Fox", 10);
			flow.last("Eli" + level, "Gray", 8);

			DBAdapter db = SaveFlow.db();
			Cursor games = db.getAllGameItems();
			games.moveToFirst();
			Cursor players = db.getPlayerStats(games.getLong(0));
			players.moveToFirst();
			assertEquals("Dee" + level + " Fox", players.getString(1));
			assertEquals("10", players.getString(2));
			for (int col = 0; col < 7; col++)
				assertEquals(stored[level][col], players.getString(col + 3));
		}
	}

	@Test
	public void backCancelAndMissingNamesSaveNothing() {
		SaveFlow flow = SaveFlow.fromHome();
		SavePlayer first = flow.next();
		// Clears earlier starts, so the later null check sees only what these Next clicks started.
		shadowOf(first).clearNextStartedActivities();
		first.findViewById(R.id.next).performClick();
		assertEquals(first.getString(R.string.no_first_name), latestDialogTitle());
		SaveFlow.type(first, R.id.firstNameSet, "Ann");
		first.findViewById(R.id.next).performClick();
		// With the first name filled, the check moves on to the missing last name.
		assertEquals(first.getString(R.string.no_last_name), latestDialogTitle());
		assertNull(shadowOf(first).getNextStartedActivityForResult());

		flow.player("Ann", "Lee", 10);
		// Back finishes only the second screen; SaveFlow passes its result down and resumes the
		// first, which stays open.
		flow.tap(R.id.back);
		assertEquals(first, flow.top());
		assertFalse(first.isFinishing());

		flow.player("Ann", "Lee", 10);
		// Cancel finishes every screen in the chain down to SaveGame.
		flow.tap(R.id.cancel);
		assertTrue(first.isFinishing());
		assertTrue(flow.game().isFinishing());
		DBAdapter db = SaveFlow.db();
		assertEquals(0, count(db.getAllGameItems()));
		assertEquals(0, count(db.getAllPlayerTotals()));
	}

	@Test
	public void eachHelpButtonShowsItsDialog() {
		// Level 2 makes every player section visible, as the previous test shows for the medium
		// and high sections.
		HomeTest.prefs().edit().putInt("saveDetail", 2).commit();
		SaveFlow flow = SaveFlow.fromHome();
		int[][] gameHelp = {
				{R.id.useCurrentHelp, R.string.use_current_help}, {R.id.dateHelp, R.string.date_help},
				{R.id.startTimeHelp, R.string.start_time_help}, {R.id.endTimeHelp, R.string.end_time_help},
				{R.id.totalRollsHelp, R.string.total_rolls_help}, {R.id.numPlayersHelp, R.string.num_players_help},
				{R.id.gameTypeHelp, R.string.game_type_help}, {R.id.commentsHelp, R.string.comments_help}};
		checkHelp(flow.game(), gameHelp);
		int[][] playerHelp = {
				{R.id.useSavedHelp, R.string.use_saved_help}, {R.id.nameHelp, R.string.name_help},
				{R.id.firstNameHelp, R.string.first_name_help}, {R.id.lastNameHelp, R.string.last_name_help},
				{R.id.victoryPointsHelp, R.string.victory_points_help},
				{R.id.largestArmyHelp, R.string.largest_army_help},
				{R.id.longestRoadHelp, R.string.longest_road_help}, {R.id.devVPsHelp, R.string.dev_vps_help},
				{R.id.soldiersHelp, R.string.soldiers_help}, {R.id.roadsHelp, R.string.roads_help},
				{R.id.citiesHelp, R.string.cities_help}, {R.id.settlementsHelp, R.string.settlements_help}};
		checkHelp(flow.next(), playerHelp);
	}

	static void checkHelp(Activity screen, int[][] buttonsAndTitles) {
		for (int[] help : buttonsAndTitles) {
			// Each click opens a new dialog, and latestDialogTitle reads the newest one.
			screen.findViewById(help[0]).performClick();
			assertEquals(screen.getString(help[1]), latestDialogTitle());
		}
	}
}
