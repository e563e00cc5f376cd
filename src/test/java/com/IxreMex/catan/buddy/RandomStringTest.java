package com.IxreMex.catan.buddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RandomStringTest {

	private final Resources res = RuntimeEnvironment.getApplication().getResources();

	@Test
	public void quoteRulesGoInTheirOrder() {
		RandomString quotes = new RandomString(res);
		// Milestones come first, even on a third equal roll.
		assertEquals(res.getString(R.string.roll_50), quotes.getRandomString(6, false, 50));
		assertEquals(res.getString(R.string.roll_100), quotes.getRandomString(6, false, 100));
		assertEquals(res.getString(R.string.roll_150), quotes.getRandomString(6, false, 150));
		// A fourth 6 in a row, off the milestones: three in a row.
		assertEquals(res.getString(R.string.three_in_a_row), quotes.getRandomString(6, false, 151));

		// Three doubles in a row, then the follow-up on the next roll, doubles or not.
		quotes = new RandomString(res);
		quotes.getRandomString(4, true, 1);
		quotes.getRandomString(6, true, 2);
		assertEquals(res.getString(R.string.doubles_1), quotes.getRandomString(8, true, 3));
		assertEquals(res.getString(R.string.doubles_2), quotes.getRandomString(7, false, 4));
		quotes.getRandomString(2, true, 5);
		quotes.getRandomString(10, true, 6);
		assertEquals(res.getString(R.string.doubles_1), quotes.getRandomString(12, true, 7));
		assertEquals(res.getString(R.string.doubles_2), quotes.getRandomString(4, true, 8));

		// Two equal rolls are not yet three in a row.
		quotes = new RandomString(res);
		quotes.getRandomString(9, false, 1);
		assertNotEquals(res.getString(R.string.three_in_a_row), quotes.getRandomString(9, false, 2));
		assertEquals(res.getString(R.string.three_in_a_row), quotes.getRandomString(9, false, 3));
	}
}
