/*
 * Checks that Graph draws the tallies that Numbers and Dice stored when they paused. Each test
 * taps or rolls, clicks the graph button and captures the intent, then pauses the source screen
 * before the graph is built. drawGraph starts GraphHolder with that intent and draws its Graph
 * onto a canvas. The canvas shadow records every rectangle and text, which the tests then compare
 * by position.
 */
package com.IxreMex.catan.buddy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GraphTest {

	/** Draws the graph that GraphHolder shows and returns the canvas that recorded it. */
	static ShadowCanvas drawGraph(Intent graphIntent) {
		Activity holder = Robolectric.buildActivity(GraphHolder.class, graphIntent).setup().get();
		// The Graph is taken as the first child of the activity's content frame, so GraphHolder
		// must set it directly as its content view.
		Graph graph = (Graph) ((ViewGroup) holder.findViewById(android.R.id.content)).getChildAt(0);
		// draw is called directly with no layout pass; the bitmap only gives the canvas a surface
		// of fixed size.
		Canvas canvas = new Canvas(Bitmap.createBitmap(1100, 930, Bitmap.Config.ARGB_8888));
		graph.draw(canvas);
		return shadowOf(canvas);
	}

	/** The texts drawn, label then count for each bar. */
	static List<String> texts(ShadowCanvas drawn) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < drawn.getTextHistoryCount(); i++)
			texts.add(drawn.getDrawnTextEvent(i).text);
		return texts;
	}

	@Test
	public void graphShowsTheCountsSavedWhenTheScreenPaused() {
		ActivityController<Numbers> controller = NumbersTest.openNumbers();
		Numbers numbers = controller.get();
		NumbersTest.tap(numbers, R.id.eight, R.id.two, R.id.eight, R.id.twelve, R.id.graphBtn);
		Intent graphIntent = shadowOf(numbers).getNextStartedActivity();
		// Pausing Numbers before GraphHolder starts is what stores the counts the graph reads
		// back.
		controller.pause();

		ShadowCanvas drawn = drawGraph(graphIntent);
		// One bar per sum from 2 to 12, and index 6 is the bar for 8.
		assertEquals(11, drawn.getRectPaintHistoryCount());
		// 2 of 4 rolls gives half of the 800 px scale: the bar of 8 runs from 440 down to 850.
		assertEquals(440f, drawn.getDrawnRect(6).top, 0.01);
		List<String> expected = new ArrayList<String>();
		// Tally of the taps above by sum from 2 to 12: one 2, two 8s and one 12.
		int[] counts = {1, 0, 0, 0, 0, 0, 2, 0, 0, 0, 1};
		for (int sum = 2; sum <= 12; sum++) {
			expected.add(Integer.toString(sum));
			expected.add(Integer.toString(counts[sum - 2]));
		}
		assertEquals(expected, texts(drawn));

		ActivityController<Dice> diceController = DiceTest.openDice(R.id.diceBtn);
		Dice dice = diceController.get();
		int sum = DiceTest.rollAndCheck(dice);
		dice.findViewById(R.id.graphBtn).performClick();
		graphIntent = shadowOf(dice).getNextStartedActivity();
		diceController.pause();
		List<String> diceTexts = texts(drawGraph(graphIntent));
		// Counts sit at odd positions after each label: sum s is at 2 * (s - 2) + 1, so sum 7
		// reads index 11.
		for (int s = 2; s <= 12; s++)
			assertEquals(s == sum ? "1" : "0", diceTexts.get(2 * (s - 2) + 1));
	}
}
