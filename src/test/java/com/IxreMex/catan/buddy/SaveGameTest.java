/*
 * Checks SaveGame. One test fills every game field through the date and time dialogs, enters three
 * players through the SaveFlow chain, and reads the stored row and player totals back from
 * DBAdapter. The other checks that "use current dice" fills the date, rolls and times from the
 * stored tallies, or shows a dialog and unchecks the box when there are no rolls.
 */
package com.IxreMex.catan.buddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SaveGameTest {

	/**
	 * Month is 1-based and nothing is zero-padded, matching how SaveGame writes the date field.
	 */
	static String today() {
		Calendar c = Calendar.getInstance();
		return (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DAY_OF_MONTH) + "/" + c.get(Calendar.YEAR);
	}

	private static void pickTime(SaveGame game, int button, int hour, int minute) {
		game.findViewById(button).performClick();
		// The click posts the dialog to the main looper; idling runs it, so getLatestDialog
		// returns the new picker.
		shadowOf(Looper.getMainLooper()).idle();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		// The positive button passes the picked time to SaveGame's listener, which writes the
		// formatted text.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void newGameIsSavedWithItsPlayers() {
		SaveFlow flow = SaveFlow.fromHome();
		SaveGame game = flow.game();
		game.findViewById(R.id.dateBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months count from 0, so month 4 is stored as 5 in the date string.
		datePicker.updateDate(2024, 4, 17);
		datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		pickTime(game, R.id.startTimeBtn, 19, 5);
		// Times are stored in 12-hour form: 19:05 becomes 7:05 PM and 0:40 becomes 12:40 AM.
		pickTime(game, R.id.endTimeBtn, 0, 40);
		SaveFlow.type(game, R.id.totalRollsSet, "87");
		((Spinner) game.findViewById(R.id.numbPlayers)).setSelection(1);
		((Spinner) game.findViewById(R.id.gameType)).setSelection(2);
		SaveFlow.type(game, R.id.comments, "close one");

		flow.next();
		flow.player("Ann", "Lee", 10);
		flow.player("Bo", "Diaz", 8);
		SavePlayer last = (SavePlayer) flow.top();
		assertEquals("Finish", ((android.widget.Button) last.findViewById(R.id.next)).getText().toString());
		flow.last("Cy", "Moe", 6);
		// Finishing the last player screen hands its result down each screen until SaveGame itself
		// finishes.
		assertTrue(game.isFinishing());

		DBAdapter db = SaveFlow.db();
		Cursor games = db.getAllGameItems();
		assertEquals(1, games.getCount());
		games.moveToFirst();
		// Values for col_1 onward, in column order; seats four to six are null in a three-player
		// game.
		String[] expected = {"5/17/2024", "Cities and Knights", "7:05 PM", "12:40 AM", "87", "Ann Lee",
				"Bo Diaz", "Cy Moe", null, null, null, "close one"};
		for (int i = 0; i < expected.length; i++)
			assertEquals(expected[i], games.getString(games.getColumnIndex("col_" + (i + 1))));
		// getGame's cursor is read without moving it, so it must already sit on the row. Column 6
		// is the player count: spinner position 1 gives 3, and position 0 gives 2, as
		// SaveFlow.saveGame assumes.
		Cursor stored = db.getGame(games.getLong(0));
		assertEquals(3, stored.getInt(6));

		Cursor players = db.getAllPlayerTotals();
		assertEquals(3, players.getCount());
		while (players.moveToNext())
			assertEquals(players.getString(1).equals("Ann Lee") ? 1 : 0, players.getInt(3));
	}

	@Test
	public void useCurrentDiceFillsTheRollsOrSaysThereAreNone() {
		SaveGame game = SaveFlow.fromHome().game();
		CheckBox useCurrent = (CheckBox) game.findViewById(R.id.useCurrentDiceCheck);
		useCurrent.setChecked(true);
		// With no stored total, checking the box opens the no-rolls dialog and the box is
		// unchecked again.
		ShadowAlertDialog noRolls = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(game.getString(R.string.no_rolls), noRolls.getTitle().toString());
		assertFalse(useCurrent.isChecked());

		// A total of 42f is shown as "42". Hours are 24-hour values shown in 12-hour form: 9:03
		// stays AM and 13:30 becomes 1:30 PM.
		HomeTest.prefs().edit().putFloat("total", 42f).putInt("startHour", 9).putInt("startMinute", 3)
				.putInt("endHour", 13).putInt("endMinute", 30).commit();
		// A fresh SaveGame from the same intent, so it reads the preferences written just above.
		ActivityController<? extends Activity> screen = new SaveFlow(game.getIntent()).screens.get(0);
		((CheckBox) screen.get().findViewById(R.id.useCurrentDiceCheck)).setChecked(true);
		// Turning the screen keeps the box checked and the rolls filled.
		game = (SaveGame) screen.recreate().get();
		// recreate builds a new activity instance, so its views are looked up again rather than
		// reused.
		useCurrent = (CheckBox) game.findViewById(R.id.useCurrentDiceCheck);
		assertTrue(useCurrent.isChecked());
		assertEquals(today(), NumbersTest.text(game, R.id.dateSet));
		assertEquals("42", NumbersTest.text(game, R.id.totalRollsSet));
		assertEquals("9:03 AM", NumbersTest.text(game, R.id.startTimeSet));
		assertEquals("1:30 PM", NumbersTest.text(game, R.id.endTimeSet));
	}
}
