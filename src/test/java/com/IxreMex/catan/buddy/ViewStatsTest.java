/*
 * Robolectric tests of the stats screen, which lists saved games and player statistics. Helpers
 * save games through SaveFlow, open ViewStats through the intent Home sends, and read each list
 * row by asking the adapter for a fresh view. Other helpers drive the long-press menu and dialogs,
 * idling the main looper where clicks are posted. Tests share state only through the preferences
 * and database they write, so games must be saved before the stats screen opens.
 */
package com.IxreMex.catan.buddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ViewStatsTest {

	/**
	 * Positions of the long-press menu items, in the order longPress asserts before it clicks one.
	 */
	private static final int VIEW = 0, EDIT = 1, DELETE = 2;
	/**
	 * rows() keeps only the ids a row actually has, so narrower rows give shorter lists, e.g. four
	 * entries for a player row at detail level 0.
	 */
	private static final int[] COLUMNS = {R.id.col_1, R.id.col_2, R.id.col_3, R.id.col_4, R.id.col_5,
			R.id.col_6, R.id.col_7, R.id.col_8, R.id.col_9, R.id.col_10, R.id.col_11, R.id.col_12};

	static ActivityController<ViewStats> openStats() {
		// setup() runs the activity through create, start and resume, so its list is filled when
		// this returns.
		return Robolectric.buildActivity(ViewStats.class, HomeTest.openFromHome(R.id.viewStatsBtn)).setup();
	}

	/** Two games: Ann beats Bo, then Ann beats Bo and Cy, with rolls, a start time and comments. */
	static void saveTwoGames() {
		SaveFlow.saveGame("Ann Lee", "Bo Diaz");
		// The second game gets a third seat: flow.last fills Cy after Ann and Bo, and the spinner
		// selection 1 is what the edit test later reads back for this game.
		SaveFlow flow = SaveFlow.fromHome();
		((Spinner) flow.game().findViewById(R.id.numbPlayers)).setSelection(1);
		SaveFlow.type(flow.game(), R.id.startTimeSet, "8:00 PM");
		SaveFlow.type(flow.game(), R.id.totalRollsSet, "64");
		SaveFlow.type(flow.game(), R.id.comments, "rematch");
		flow.next();
		flow.player("Ann", "Lee", 10);
		flow.player("Bo", "Diaz", 9);
		flow.last("Cy", "de Moe", 8);
		// commit() writes synchronously, so the value is stored before the next openStats reads
		// it.
		HomeTest.prefs().edit().putBoolean("firstView", false).commit();
	}

	/** The texts of each list row's col_ views, in order. */
	static List<List<String>> rows(ViewStats stats) {
		ListView list = stats.getListView();
		List<List<String>> rows = new ArrayList<List<String>>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter inflate a new row, so this works whether or not
			// the ListView has laid out its children.
			View row = list.getAdapter().getView(i, null, list);
			List<String> cols = new ArrayList<String>();
			for (int id : COLUMNS)
				if (row.findViewById(id) != null)
					cols.add(((TextView) row.findViewById(id)).getText().toString());
			rows.add(cols);
		}
		return rows;
	}

	/** Long-presses a row of the list and picks an item of the context menu that it opens. */
	static void longPress(ViewStats stats, int position, int item) {
		// Idling first lets the ListView lay out its children; getChildAt counts only laid-out
		// rows, so position must be one of them.
		shadowOf(Looper.getMainLooper()).idle();
		stats.getListView().getChildAt(position).performLongClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++)
			items.add(menu.getListView().getAdapter().getItem(i).toString());
		// Checking the order first guarantees that VIEW, EDIT and DELETE pick the intended item.
		assertEquals(Arrays.asList("View", "Edit", "Delete"), items);
		shadowOf(menu).clickOnItem(item);
	}

	/** Taps a dialog button; the dialog hands the click on through the main looper. */
	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// The button's listener runs only once the posted click is processed, so callers can
		// assert right after this returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void gameListShowsEveryGameNewestFirst() {
		saveTwoGames();
		List<List<String>> rows = rows(openStats().get());
		String today = SaveGameTest.today();
		// Newest first: the three-player game saved second is row 0, with 8:00 PM, 64 rolls, three
		// names, three empty seats and its comment at index 11.
		assertEquals(Arrays.asList(today, "Settlers of Catan", "8:00 PM", "", "64", "Ann Lee", "Bo Diaz",
				"Cy de Moe", "", "", "", "rematch"), rows.get(0));
		assertEquals(Arrays.asList(today, "Settlers of Catan", "", "", "", "Ann Lee", "Bo Diaz", "", "", "",
				"", ""), rows.get(1));
		assertEquals(2, rows.size());
	}

	@Test
	public void playerAveragesAndTotalsFollowTheDetailLevel() {
		saveTwoGames();
		// Ann played 2 games and won both, with 10 points each time: averages are 2/2 = 1 win and
		// 20/2 = 10 points, totals 2 and 20.
		String[] avg = {"Ann Lee", "2", "1", "10", "", "", "", "", "", "", ""};
		String[] tot = {"Ann Lee", "2", "2", "20", "", "", "", "", "", "", ""};
		// Visible column count per detail level: 4 at level 0, 7 at 1, 11 at 2; subList cuts the
		// expected row to that width.
		int[] columns = {4, 7, 11};
		for (int level = 0; level < 3; level++) {
			HomeTest.prefs().edit().putInt("saveDetail", level).commit();
			ViewStats stats = openStats().get();
			int[] buttons = {R.id.playerAvgBtn, R.id.playerTotBtn};
			String[][] expected = {avg, tot};
			for (int b = 0; b < 2; b++) {
				stats.findViewById(buttons[b]).performClick();
				assertEquals(level >= 1 ? View.VISIBLE : View.GONE, stats.findViewById(R.id.medium).getVisibility());
				assertEquals(level == 2 ? View.VISIBLE : View.GONE, stats.findViewById(R.id.high).getVisibility());
				Map<String, List<String>> byName = new HashMap<String, List<String>>();
				for (List<String> row : rows(stats))
					byName.put(row.get(0), row);
				// Ann, Bo and Cy: players are grouped by full name across both games.
				assertEquals(3, byName.size());
				assertEquals(Arrays.asList(expected[b]).subList(0, columns[level]), byName.get("Ann Lee"));
				// Cy played only the second game, so his column 1 reads 1.
				assertEquals("1", byName.get("Cy de Moe").get(1));
			}
		}
	}

	@Test
	public void viewShowsAGamesPlayersByVictoryPoints() {
		saveTwoGames();
		ActivityController<ViewStats> controller = openStats();
		ViewStats stats = controller.get();
		longPress(stats, 0, VIEW);
		List<List<String>> rows = rows(stats);
		// Players of the newest game come sorted by victory points, highest first: 10, 9, 8.
		assertEquals(Arrays.asList("Ann Lee", "10"), rows.get(0));
		assertEquals(Arrays.asList("Bo Diaz", "9"), rows.get(1));
		assertEquals(Arrays.asList("Cy de Moe", "8"), rows.get(2));
		assertEquals(3, rows.size());

		// Leaving the app and coming back shows the same game's players, whose rows open no menu.
		controller.pause().stop().restart().resume();
		assertEquals(rows, rows(stats));
		// Clearing the shadow first means a null latest dialog proves the long-press opened
		// nothing.
		ShadowAlertDialog.reset();
		shadowOf(Looper.getMainLooper()).idle();
		stats.getListView().getChildAt(0).performLongClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// A game whose first seat is empty still lists the players in its later seats.
		DBAdapter db = SaveFlow.db();
		long game = db.insertGame(new GameItem("1/2/2025", "EMPTY1234", "EMPTY1234", -1, -1, 2, -1, -1, -1, -1,
				"Settlers of Catan", 2, "EMPTY1234"));
		// One row comes back: the player in the later seat.
		assertEquals(1, SavePlayerTest.count(db.getPlayerStats(game)));
	}

	@Test
	public void editReplacesTheGameAndItsPlayers() {
		saveTwoGames();
		ActivityController<ViewStats> controller = openStats();
		ViewStats stats = controller.get();
		longPress(stats, 0, EDIT);
		// Edit starts another activity; the test takes its intent and stops this screen as the
		// system would while that activity is in front.
		Intent edit = shadowOf(stats).getNextStartedActivity();
		controller.pause().stop();

		SaveFlow flow = new SaveFlow(edit);
		SaveGame game = flow.game();
		// In edit mode the saved date is kept, so useCurrent is hidden.
		assertEquals(View.GONE, game.findViewById(R.id.useCurrent).getVisibility());
		assertEquals(SaveGameTest.today(), NumbersTest.text(game, R.id.dateSet));
		assertEquals("8:00 PM", NumbersTest.text(game, R.id.startTimeSet));
		assertEquals("64", NumbersTest.text(game, R.id.totalRollsSet));
		assertEquals("rematch", NumbersTest.text(game, R.id.comments));
		assertEquals(1, ((Spinner) game.findViewById(R.id.numbPlayers)).getSelectedItemPosition());
		assertEquals(0, ((Spinner) game.findViewById(R.id.gameType)).getSelectedItemPosition());
		SaveFlow.type(game, R.id.comments, "edited");
		SavePlayer first = flow.next();
		assertEquals("Ann", NumbersTest.text(first, R.id.firstNameSet));
		assertEquals("Lee", NumbersTest.text(first, R.id.lastNameSet));
		assertEquals("10", NumbersTest.text(first, R.id.victoryPointsSet));
		// Ann's 10 becomes 7, so her total across both games drops from 20 to 17.
		SaveFlow.type(first, R.id.victoryPointsSet, "7");
		SavePlayer second = flow.next();
		assertEquals("Diaz", NumbersTest.text(second, R.id.lastNameSet));
		assertEquals("9", NumbersTest.text(second, R.id.victoryPointsSet));
		assertEquals("de Moe", NumbersTest.text(flow.next(), R.id.lastNameSet));
		flow.tap(R.id.next);

		// Coming back refreshes the list; two rows still mean the edit replaced the game rather
		// than adding one.
		controller.restart().resume();
		List<List<String>> rows = rows(stats);
		assertEquals(2, rows.size());
		assertEquals("edited", rows.get(0).get(11));
		stats.findViewById(R.id.playerTotBtn).performClick();
		for (List<String> row : rows(stats))
			if (row.get(0).equals("Ann Lee"))
				assertEquals("17", row.get(3));
	}

	@Test
	public void deleteAsksThenRemovesTheGameAndItsPlayers() {
		saveTwoGames();
		ViewStats stats = openStats().get();
		longPress(stats, 0, DELETE);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(stats.getString(R.string.confirm_game_delete), shadowOf(confirm).getTitle().toString());
		// Cancelling keeps both games.
		press(confirm, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, rows(stats).size());

		longPress(stats, 0, DELETE);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		List<List<String>> games = rows(stats);
		assertEquals(1, games.size());
		// The two-player game remains, so its third seat (index 7) is empty.
		assertEquals("", games.get(0).get(7));
		stats.findViewById(R.id.playerTotBtn).performClick();
		// Cy played only in the deleted game, so his player row goes with it.
		assertEquals(2, rows(stats).size());
	}

	@Test
	public void welcomeShowsUntilDontShowAgain() {
		openStats();
		AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(welcome.getContext().getString(R.string.stats_welcome), shadowOf(welcome).getTitle().toString());
		// The positive button only closes the dialog: the next open shows the welcome again, and
		// only the negative button stops it.
		press(welcome, DialogInterface.BUTTON_POSITIVE);

		ShadowAlertDialog.reset();
		openStats();
		welcome = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(welcome.getContext().getString(R.string.stats_welcome), shadowOf(welcome).getTitle().toString());
		press(welcome, DialogInterface.BUTTON_NEGATIVE);

		ShadowAlertDialog.reset();
		openStats();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
