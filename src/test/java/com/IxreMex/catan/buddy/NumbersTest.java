/*
 * Checks Numbers, where the user taps the sum that was rolled. Add mode counts each tap, and
 * remove mode takes one away but never goes below zero. The counts survive the screen being
 * destroyed and built again. GraphTest and SettingsTest reuse openNumbers, text and tap.
 */
package com.IxreMex.catan.buddy;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NumbersTest {

	static ActivityController<Numbers> openNumbers() {
		return Robolectric.buildActivity(Numbers.class, HomeTest.openFromHome(R.id.numbersBtn)).setup();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks in the order given, which sets the order of the last-rolls line.
	 */
	static void tap(Activity activity, int... buttons) {
		for (int button : buttons)
			activity.findViewById(button).performClick();
	}

	@Test
	public void tappedSumsAreTalliedRemovedAndKept() {
		ActivityController<Numbers> controller = openNumbers();
		Numbers numbers = controller.get();
		tap(numbers, R.id.eight, R.id.six, R.id.eight);
		assertEquals("8: 2", text(numbers, R.id.textEight));
		assertEquals("6: 1", text(numbers, R.id.textSix));
		assertEquals("Total: 3", text(numbers, R.id.textTotal));
		// Entries in the last-rolls line are separated by two spaces.
		assertEquals("Last 6 Rolls: 8  6  8", text(numbers, R.id.lastTenNumbers));

		RadioGroup mode = (RadioGroup) numbers.findViewById(R.id.addRemove);
		mode.check(R.id.remove);
		tap(numbers, R.id.eight);
		assertEquals("8: 1", text(numbers, R.id.textEight));
		assertEquals("Total: 2", text(numbers, R.id.textTotal));
		// A single removal switches the group back to add, so each further removal needs remove
		// checked again.
		assertEquals(R.id.add, mode.getCheckedRadioButtonId());
		// Removing stops at zero.
		mode.check(R.id.remove);
		tap(numbers, R.id.twelve);
		assertEquals("12: 0", text(numbers, R.id.textTwelve));
		assertEquals("Total: 2", text(numbers, R.id.textTotal));

		controller.pause().stop().destroy();
		// Built without Home's intent and without starting Home, so the startup reset never runs
		// and the counts saved on pause are read back.
		Numbers again = Robolectric.buildActivity(Numbers.class).setup().get();
		assertEquals("8: 1", text(again, R.id.textEight));
		assertEquals("6: 1", text(again, R.id.textSix));
		assertEquals("Total: 2", text(again, R.id.textTotal));
	}
}
