/*
 * Checks the Dice screen, opened from the intent that Home's button really starts. After one roll,
 * the two die faces must agree with the per-sum tally, the total, the last-rolls line and the
 * spoken text. In the cities variant the third die must show an event image whose name is also
 * spoken. GraphTest and SettingsTest reuse openDice, rollAndCheck, spoken and SUM_VIEWS.
 */
package com.IxreMex.catan.buddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiceTest {

	/**
	 * A face's position in its list is its pip value minus one, so indexOf plus 1 turns a drawn
	 * image back into a die value.
	 */
	static final List<Integer> RED = Arrays.asList(R.drawable.red1, R.drawable.red2, R.drawable.red3,
			R.drawable.red4, R.drawable.red5, R.drawable.red6);
	static final List<Integer> YELLOW = Arrays.asList(R.drawable.yellow1, R.drawable.yellow2,
			R.drawable.yellow3, R.drawable.yellow4, R.drawable.yellow5, R.drawable.yellow6);
	/**
	 * Indexed by sum minus 2: sum 2 maps to textTwo and sum 12 to textTwelve.
	 */
	static final int[] SUM_VIEWS = {R.id.textTwo, R.id.textThree, R.id.textFour, R.id.textFive,
			R.id.textSix, R.id.textSeven, R.id.textEight, R.id.textNine, R.id.textTen, R.id.textEleven,
			R.id.textTwelve};

	static ActivityController<Dice> openDice(int homeButton) {
		return Robolectric.buildActivity(Dice.class, HomeTest.openFromHome(homeButton)).setup();
	}

	static int image(Dice dice, int id) {
		// getCreatedFromResId gives the drawable resource that the ImageView was loaded from,
		// which is what the RED and YELLOW lists hold.
		return shadowOf(((ImageView) dice.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static String spoken() {
		// Returns null when nothing has been spoken since that engine was created; SettingsTest
		// relies on this with speech turned off.
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		return shadowOf(tts).getLastSpokenText();
	}

	/** Rolls once and checks the dice shown against the tally; returns the sum. */
	static int rollAndCheck(Dice dice) {
		dice.findViewById(R.id.rollBtn).performClick();
		// Example: red3 and yellow5 give (2 + 1) + (4 + 1) = 8. An image in neither list makes
		// indexOf return -1, which pulls the sum under 2 and fails the next check.
		int sum = RED.indexOf(image(dice, R.id.die1)) + 1 + YELLOW.indexOf(image(dice, R.id.die2)) + 1;
		assertTrue(sum >= 2);
		// These exact counts assume a fresh tally, so the helper holds only for the first roll
		// after Home has reset the stored counts.
		assertEquals(sum + ": 1", NumbersTest.text(dice, SUM_VIEWS[sum - 2]));
		assertEquals("Total: 1", NumbersTest.text(dice, R.id.textTotal));
		assertEquals("Last 6 Rolls: " + sum, NumbersTest.text(dice, R.id.lastTenDice));
		return sum;
	}

	@Test
	public void rollShowsTalliesQuotesAndSpeaksTheSum() {
		Dice dice = openDice(R.id.diceBtn).get();
		int sum = rollAndCheck(dice);
		TextView quote = (TextView) dice.findViewById(R.id.quote);
		assertTrue(quote.isShown());
		assertFalse(quote.getText().toString().isEmpty());
		assertEquals(Integer.toString(sum), spoken());
		// The plain dice screen hides the event die completely, taking no layout space.
		assertEquals(View.GONE, dice.findViewById(R.id.die3).getVisibility());
	}

	@Test
	public void eventDieShowsItsImageAndIsSpoken() {
		Dice dice = openDice(R.id.diceCitiesBtn).get();
		int sum = rollAndCheck(dice);
		assertEquals(View.VISIBLE, dice.findViewById(R.id.die3).getVisibility());
		int event = image(dice, R.id.die3);
		// Any image that is not one of the three castles is named the ship, and the following
		// check makes sure it really is the ship drawable.
		String name = event == R.drawable.blue_castle ? "blue castle"
				: event == R.drawable.yellow_castle ? "yellow castle"
				: event == R.drawable.green_castle ? "green castle" : "barbarian ship";
		if (name.equals("barbarian ship"))
			assertEquals(R.drawable.ship, event);
		assertEquals(sum + " and " + name, spoken());
	}
}
