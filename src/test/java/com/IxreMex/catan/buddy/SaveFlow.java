package com.IxreMex.catan.buddy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives SaveGame and its chain of SavePlayer screens as a user does: each Next starts the next
 * screen for a result and pauses the one below; a screen that finishes hands its result down.
 */
class SaveFlow {
	final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
	private final List<Intent> requests = new ArrayList<Intent>();

	SaveFlow(Intent saveGameIntent) {
		screens.add(Robolectric.buildActivity(SaveGame.class, saveGameIntent).setup());
	}

	static SaveFlow fromHome() {
		return new SaveFlow(HomeTest.openFromHome(R.id.saveGameBtn));
	}

	SaveGame game() {
		return (SaveGame) screens.get(0).get();
	}

	Activity top() {
		return screens.get(screens.size() - 1).get();
	}

	/** Taps Next on the top screen and returns the player screen that it opens. */
	SavePlayer next() {
		Activity top = top();
		top.findViewById(R.id.next).performClick();
		Intent request = shadowOf(top).getNextStartedActivityForResult().intent;
		screens.get(screens.size() - 1).pause().stop();
		requests.add(request);
		screens.add(Robolectric.buildActivity(SavePlayer.class, request).setup());
		return (SavePlayer) top();
	}

	/** Types into the top player screen's name and victory point fields. */
	void fill(String first, String last, int vps) {
		type(top(), R.id.firstNameSet, first);
		type(top(), R.id.lastNameSet, last);
		type(top(), R.id.victoryPointsSet, Integer.toString(vps));
	}

	/** Fills the top player screen and opens the next. */
	SavePlayer player(String first, String last, int vps) {
		fill(first, last, vps);
		return next();
	}

	/** Fills the last player screen and finishes the chain. */
	void last(String first, String last, int vps) {
		fill(first, last, vps);
		tap(R.id.next);
	}

	/** Taps a button on the top screen; each screen that finishes hands its result down. */
	void tap(int button) {
		top().findViewById(button).performClick();
		boolean popped = false;
		while (screens.size() > 1 && top().isFinishing()) {
			int n = screens.size();
			Activity done = top();
			shadowOf(screens.get(n - 2).get()).receiveResult(requests.remove(n - 2),
					shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
			screens.remove(n - 1).pause().stop().destroy();
			popped = true;
		}
		if (popped && !top().isFinishing())
			screens.get(screens.size() - 1).restart().resume();
	}

	static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	static DBAdapter db() {
		return new DBAdapter(RuntimeEnvironment.getApplication()).open();
	}

	/** Saves a game of the given players, "first last" each, split at the first space, the first winning with 10 points. */
	static void saveGame(String... names) {
		SaveFlow flow = fromHome();
		((Spinner) flow.game().findViewById(R.id.numbPlayers)).setSelection(names.length - 2);
		flow.next();
		for (int i = 0; i < names.length - 1; i++)
			flow.player(names[i].split(" ", 2)[0], names[i].split(" ", 2)[1], 10 - i);
		String[] last = names[names.length - 1].split(" ", 2);
		flow.last(last[0], last[1], 11 - names.length);
	}
}
