package com.IxreMex.catan.buddy;

import android.content.res.Resources;

import java.util.Random;

// this is where funny quotes about each roll are selected based on the actual
//dice roll results
public class RandomString {
	
	private String[] two_array, three_array, four_array, five_array, six_array, seven_array, 
			eight_array, nine_array, ten_array, eleven_array, twelve_array, random_array, vendetta_array;
	/**
	 * Static, so every instance draws from one shared generator.
	 */
	private static final Random rgenerator = new Random(); 
	private Resources res;
	private int vendettaCount, lastRoll, lastLastRoll, doublesCount;
	private boolean vendetta, showDoubles;
	
	public RandomString(Resources r) {
		vendetta = false;
		showDoubles = false;
		res = r;
		two_array = res.getStringArray(R.array.two_array);
		three_array = res.getStringArray(R.array.three_array);
		four_array = res.getStringArray(R.array.four_array);
		five_array = res.getStringArray(R.array.five_array);
		six_array = res.getStringArray(R.array.six_array);
		seven_array = res.getStringArray(R.array.seven_array);
		eight_array = res.getStringArray(R.array.eight_array);
		nine_array = res.getStringArray(R.array.nine_array);
		ten_array = res.getStringArray(R.array.ten_array);
		eleven_array = res.getStringArray(R.array.eleven_array);
		twelve_array = res.getStringArray(R.array.twelve_array);
		random_array = res.getStringArray(R.array.random_array);
		vendetta_array = res.getStringArray(R.array.vendetta_array);
		vendettaCount = 0;
		lastRoll = 0;
		lastLastRoll = 0;
		doublesCount = 0;
	}
	
	/**
	 * Picks one quote per roll in a fixed priority: roll-count milestones, a doubles streak, three
	 * equal rolls in a row, an active vendetta on a five, a one-in-ten-thousand quote, a coin-flip
	 * general quote, then the list for the rolled number. Whatever branch wins, the last two rolls
	 * are updated at the end.
	 */
	public String getRandomString(int roll, boolean doubles, float totRolls) {
		// Values run from 0 to 3, so the 0-or-1 test below picks the general list half the time
		// that test is reached.
		int randomString = rgenerator.nextInt(4);
		int noChance = rgenerator.nextInt(10000);
		String string;
		
		//checks for a time where user would actually be rolling doubles
		if (!doubles && doublesCount >= 0) {
			// A negative count means the three-doubles quote was just shown. That call skips this
			// reset and takes the increment instead, and the still-set showDoubles sends it to the
			// doubles_2 branch.
			showDoubles = false;
			doublesCount = 0;
		} else {
			doublesCount++;
			// Only the third doubles in a row sets the flag.
			if (doublesCount == 3)
				showDoubles = true;
		}
		
		//run through possible combination cases and return appropriate string
		if (totRolls == 50) 
			string =  res.getString(R.string.roll_50);
		else if (totRolls == 100) 
			string = res.getString(R.string.roll_100);
		else if (totRolls == 150)
			string = res.getString(R.string.roll_150);
		else if (showDoubles) {
			if (doublesCount >= 3) { //CHECKS FOR 3 DOUBLES IN A ROW
				doublesCount = -10; //SPACES OUT QUOTES
				string = res.getString(R.string.doubles_1);
			} else if (doublesCount < 0) { //ROLL AFTER THE 3 DOUBLES QUOTE
				doublesCount = 0; //RESETS DOUBLE COUNT
				showDoubles = false;
				string = res.getString(R.string.doubles_2);
			} else //NORMAL DOUBLES
				string = res.getString(R.id.quote);
		} else if (lastLastRoll == lastRoll && lastRoll == roll) { //CHECK FOR 3 IN A ROW
			lastLastRoll = lastRoll;
			lastRoll = roll;
			string = res.getString(R.string.three_in_a_row);
		} else if (vendetta && (roll == 5)) { //VENDETTA
			++vendettaCount;
			// Each later five moves one entry forward, and reaching the last index shows it and
			// ends the vendetta. With four entries, the opening five shows entry 0, the next fives
			// show 1 and 2, and the fourth shows 3 and clears it.
			if (vendettaCount == vendetta_array.length - 1) {
				vendettaCount = 0;
				vendetta = false;
				string = vendetta_array[vendetta_array.length-1];
			} else
				string = vendetta_array[vendettaCount];
		} else if (noChance == 0) //ONE IN TEN THOUSAND CHANCE STRING
			string = res.getString(R.string.small_chance);
		else if (randomString ==  0 || randomString == 1) //ONE OUT OF TWO CHANCE FOR STRING
			string = random_array[rgenerator.nextInt(random_array.length)];
		else {
			switch (roll) {
			case 2:
				string = two_array[rgenerator.nextInt(two_array.length)];
				break;
			case 3: 
				string = three_array[rgenerator.nextInt(three_array.length)];
				break;
			case 4:
				string = four_array[rgenerator.nextInt(four_array.length)];
				break;
			case 5: 
				// One slot past the list decides whether this five starts a vendetta, so with nine
				// quotes the chance is 1 in 10. The quote shown otherwise comes from a second,
				// separate draw.
				int vendettaRand = rgenerator.nextInt(five_array.length + 1);
				if (vendettaRand == five_array.length) {
					vendetta = true;
					string = vendetta_array[0];
				} else
					string = five_array[rgenerator.nextInt(five_array.length)];
				break;
			case 6:
				string = six_array[rgenerator.nextInt(six_array.length)];				
				break;
			case 7:
				string = seven_array[rgenerator.nextInt(seven_array.length)];
				break;
			case 8: 
				string = eight_array[rgenerator.nextInt(eight_array.length)];
				break;
			case 9:
				string = nine_array[rgenerator.nextInt(nine_array.length)];				
				break;
			case 10: 
				string = ten_array[rgenerator.nextInt(ten_array.length)];
				break;
			case 11: 
				string = eleven_array[rgenerator.nextInt(eleven_array.length)];
				break;
			case 12:
				string = twelve_array[rgenerator.nextInt(twelve_array.length)];
				break;
			default:
				string = res.getString(R.id.quote);
				break;
			}
		}
		//remember the last two rolls for the 3 in a row check
		lastLastRoll = lastRoll;
		lastRoll = roll;
		return string;
	}
}
