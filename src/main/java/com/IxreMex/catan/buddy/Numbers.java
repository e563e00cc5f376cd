/*
 * Keeps a tally of dice rolls for each total from 2 to 12. The user adds or removes one roll per
 * button press, and the screen shows each count, the running total and a short history of recent
 * rolls. The counts, total, history text and first/last roll times live in fields. They are loaded
 * from a private SharedPreferences file in onCreate and written back in onPause and onDestroy. A
 * press goes to onClick, which changes one counter, then to updateTally, which recomputes the
 * total through updateRollCount, refreshes the labels and rebuilds the history through
 * updateLastRolls.
 */
package com.IxreMex.catan.buddy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Calendar;
import java.util.StringTokenizer;

public class Numbers extends Activity {
	/**
	 * Radio group whose checked button decides whether a press adds or removes a roll.
	 */
	private RadioGroup rg;
	/**
	 * Reused handle: each update method points it at the TextView it is about to write, so its
	 * target changes from call to call.
	 */
	private TextView rolls;
	/**
	 * Count for each dice total, stored at index total minus 2, so index 0 holds the 2s and index
	 * 10 the 12s; the values are floats because they are stored as SharedPreferences floats.
	 */
	private float[] rollsArray;
	/**
	 * Sum of rollsArray, recomputed from scratch by updateRollCount after each press.
	 */
	private float totRolls; 
	private boolean add;
	/**
	 * History text: three header words followed by up to six roll values, newest first.
	 */
	private String lastRolls;
	private StringTokenizer tokens;
	private TextView textView;
	private boolean showQuotes;
	
	
	/**
	 * Clock time (hour of day and minute) of the first roll of a tally, taken when the total
	 * reaches 1, and of the latest press.
	 */
	private int startHour, endHour, startMinute, endMinute;
	private RandomString randString;
	private static Resources res;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_numbers);
		
		rg = (RadioGroup)this.findViewById(R.id.addRemove);
		rolls = (TextView)this.findViewById(R.id.textTwo);
		// Must be allocated before loadPreferences, which writes the saved counts straight into
		// it.
		rollsArray = new float[11];
		textView = (TextView)this.findViewById(R.id.quote);
		
		loadPreferences();
		
		rolls = (TextView)this.findViewById(R.id.textTotal);
		rolls.setText(lastRolls);
		
		res = getResources();
		
		// Created before the tally loop below, because updateTally calls it when quotes are shown.
		randString = new RandomString(res);
		
		
		
		if(!showQuotes)
			textView.setVisibility(View.GONE);
		
		// Fills every count label, the total and the history from the loaded state; passing true
		// skips recomputing the total and keeps the saved history text.
		for(int i = 2; i < 13; i++)
			updateTally(i, true);
	}
	
	public void onPause()
	{
		// Saving on each pause keeps the counts even if the process is later killed without
		// onDestroy running.
		savePrefernces();
		super.onPause();
	}
	
	public void onDestroy()
	{
		savePrefernces();
		super.onDestroy();
	}
	
	public void onClick(View v) {
		
		// Read on every press so the mode follows the radio group; removing only decrements a
		// count above zero, so counts never go negative.
		add = (R.id.add == rg.getCheckedRadioButtonId());
		
		switch (v.getId()) {
			
			case R.id.graphBtn:
				Intent graphIntent = new Intent(this, GraphHolder.class);
				this.startActivity(graphIntent);
				break;
			case R.id.two:
			
				if(add)
					rollsArray[0]++;
				else if(rollsArray[0] > 0)
					rollsArray[0]--;
				
				this.updateTally(2, false);
				break;
		
			case R.id.three:
				if(add)
					rollsArray[1]++;
				else if(rollsArray[1] > 0)
					rollsArray[1]--;
				
				this.updateTally(3, false);
				break;
			
			case R.id.four:
				if(add)
					rollsArray[2]++;
				else if(rollsArray[2] > 0)
					rollsArray[2]--;
				
				this.updateTally(4, false);
				break;
		
			case R.id.five:
				if(add)
					rollsArray[3]++;
				else if(rollsArray[3] > 0)
					rollsArray[3]--;
				
				this.updateTally(5, false);
				break;

			case R.id.six:
				if(add)
					rollsArray[4]++;
				else if(rollsArray[4] > 0)
					rollsArray[4]--;
				
				this.updateTally(6, false);
				break;


			case R.id.seven:
				if(add)
					rollsArray[5]++;
				else if(rollsArray[5] > 0)
					rollsArray[5]--;
				
				this.updateTally(7, false);
				break;
		
			case R.id.eight:
				if(add)
					rollsArray[6]++;
				else if(rollsArray[6] > 0)
					rollsArray[6]--;
				
				this.updateTally(8, false);
				break;

			case R.id.nine:
				if(add)
					rollsArray[7]++;
				else if(rollsArray[7] > 0)
					rollsArray[7]--;
				
				this.updateTally(9, false);
				break;

			case R.id.ten:
				if(add)
					rollsArray[8]++;
				else if(rollsArray[8] > 0)
					rollsArray[8]--;
				
				this.updateTally(10, false);
				break;				

			case R.id.eleven:
				if(add)
					rollsArray[9]++;
				else if(rollsArray[9] > 0)
					rollsArray[9]--;
				
				this.updateTally(11, false);
				break;
				
			case R.id.twelve:
				if(add)
					rollsArray[10]++;
				else if(rollsArray[10] > 0)
					rollsArray[10]--;
				
				this.updateTally(12, false);
				break;
				
			default:
				//nothing, just incase
		}
		// Remove mode lasts for one press: the group is switched back to add afterwards.
		if(!add)
			rg.check(R.id.add);
		
	}
	/**
	 * value is expected in 2..12, since it picks the label and indexes rollsArray at value-2.
	 */
	public void updateTally(int value, boolean onCreate)
	{
		switch (value) {
		
			case 2:
				rolls = (TextView)this.findViewById(R.id.textTwo);
				break;
		
			case 3:
				rolls = (TextView)this.findViewById(R.id.textThree);
				break;
		
			case 4:
				rolls = (TextView)this.findViewById(R.id.textFour);
				break;

			case 5:
				rolls = (TextView)this.findViewById(R.id.textFive);
				break;

			case 6:
				rolls = (TextView)this.findViewById(R.id.textSix);
				break;

			case 7:
				rolls = (TextView)this.findViewById(R.id.textSeven);
				break;			
		
			case 8:
				rolls = (TextView)this.findViewById(R.id.textEight);
				break;
		
			case 9:
				rolls = (TextView)this.findViewById(R.id.textNine);
				break;
		
			case 10:
				rolls = (TextView)this.findViewById(R.id.textTen);
				break;
		
			case 11:
				rolls = (TextView)this.findViewById(R.id.textEleven);
				break;
		
			case 12:
				rolls = (TextView)this.findViewById(R.id.textTwelve);
				break;
			default:
			
		}
		if(!onCreate){
			// Outside startup the total is recomputed before it is displayed, so the Total label
			// reflects this press.
			updateRollCount(value);
		}
		
		if(rolls != null && rollsArray != null)
		{
			rolls.setText(value+": " + (int)rollsArray[value-2]);
			rolls = (TextView)this.findViewById(R.id.textTotal);
			rolls.setText("Total: " + (int)totRolls);
			updateLastRolls(value, onCreate);
		}
		
		if(showQuotes)
		{
			// Called with the rolled value and the current total; the returned text replaces the
			// quote line.
			String s = randString.getRandomString(value, false, totRolls);
			textView.setText(s);
		}
	}
	
	/**
	 * On startup or with an empty tally, the saved text is shown as is. Otherwise the shown text
	 * is split, the three header words are kept, and either the new value (add) or the current
	 * newest roll (remove) goes first, followed by up to five older rolls. Example: "Last 6 Rolls:
	 * 8  5" plus an added 6 becomes "Last 6 Rolls: 6  8  5".
	 */
	public void updateLastRolls(int value, boolean onCreate)
	{
		rolls = (TextView)this.findViewById(R.id.lastTenNumbers);
		
		if(onCreate || totRolls == 0)
		{
			rolls.setText(lastRolls);
		}
		
		else
		{
			// rebuild the text: the three header words, the newest roll, then up to five older rolls
			int i = 0;
			lastRolls = rolls.getText().toString();
			// Runs of spaces act as one delimiter, so the single space after the header and the
			// double spaces between rolls split the same way.
			tokens = new StringTokenizer(lastRolls, "  ");
			lastRolls = tokens.nextToken();
			lastRolls += " " + tokens.nextToken();
			lastRolls += " " + tokens.nextToken();
			if(add)
				lastRolls += " " + value;
			else
				lastRolls += " " + tokens.nextToken();
			// Five older rolls plus the one just placed cap the history at six values; a seventh
			// roll pushes the oldest out.
			while(i < 5 && tokens.hasMoreTokens())
			{
				lastRolls += "  " + tokens.nextToken();
				i++;
			}
			rolls.setText(lastRolls);
		}
	}
	
	public void updateRollCount(int value)
	{
		// Summed afresh rather than adjusted, so a remove that hit a zero count leaves the total
		// unchanged.
		totRolls = 0;
		
		for(int i = 0; i < 11; i++)
			totRolls += rollsArray[i];
		

		
		Calendar c = Calendar.getInstance();
		
		// The total is exactly 1 only right after the first roll of a fresh tally, which marks the
		// start time; every press updates the end time.
		if(totRolls == 1)
		{
			startHour = c.get(Calendar.HOUR_OF_DAY);
			startMinute = c.get(Calendar.MINUTE);
		}
		endHour = c.get(Calendar.HOUR_OF_DAY);
		endMinute = c.get(Calendar.MINUTE);
		
		if(totRolls < 0)
			totRolls = 0;
	}
	
	protected void loadPreferences()
	{
		   // When nothing is stored, the defaults give an empty tally and the bare header;
		   // showQuotes defaults to true.
		   SharedPreferences mySharedPreferences = getSharedPreferences("mySharedPrefrences",Activity.MODE_PRIVATE);

		   lastRolls = mySharedPreferences.getString("lastRolls", "Last 6 Rolls:");
		   rollsArray[0] = mySharedPreferences.getFloat("two", 0);
		   rollsArray[1] = mySharedPreferences.getFloat("three", 0);
		   rollsArray[2] = mySharedPreferences.getFloat("four", 0);
		   rollsArray[3] = mySharedPreferences.getFloat("five", 0);
		   rollsArray[4] = mySharedPreferences.getFloat("six", 0);
		   rollsArray[5] = mySharedPreferences.getFloat("seven", 0);
		   rollsArray[6] = mySharedPreferences.getFloat("eight", 0);
		   rollsArray[7] = mySharedPreferences.getFloat("nine", 0);
		   rollsArray[8] = mySharedPreferences.getFloat("ten", 0);
		   rollsArray[9] = mySharedPreferences.getFloat("eleven", 0);
		   rollsArray[10] = mySharedPreferences.getFloat("twelve", 0);
		   totRolls = mySharedPreferences.getFloat("total", 0);
		   
		   startHour = mySharedPreferences.getInt("startHour", 0);
		   endHour = mySharedPreferences.getInt("endHour", 0);
		   startMinute = mySharedPreferences.getInt("startMinute", 0);
		   endMinute = mySharedPreferences.getInt("endMinute", 0);
		   showQuotes = mySharedPreferences.getBoolean("showQuotes", true);
	}
	
	protected void savePrefernces()
	{
		   // Uses the same file and keys as loadPreferences; commit writes synchronously before
		   // returning.
		   SharedPreferences mySharedPreferences = getSharedPreferences("mySharedPrefrences",Activity.MODE_PRIVATE);
		   SharedPreferences.Editor editor = mySharedPreferences.edit();

		   editor.putString("lastRolls", lastRolls);
		   editor.putFloat("two", rollsArray[0]);
		   editor.putFloat("three", rollsArray[1]);
		   editor.putFloat("four", rollsArray[2]);
		   editor.putFloat("five", rollsArray[3]);
		   editor.putFloat("six", rollsArray[4]);
		   editor.putFloat("seven", rollsArray[5]);
		   editor.putFloat("eight", rollsArray[6]);
		   editor.putFloat("nine", rollsArray[7]);
		   editor.putFloat("ten", rollsArray[8]);
		   editor.putFloat("eleven", rollsArray[9]);
		   editor.putFloat("twelve", rollsArray[10]);
		   
		   editor.putFloat("total", totRolls);
		   
		   editor.putInt("startHour", startHour);
		   editor.putInt("endHour", endHour);
		   editor.putInt("startMinute", startMinute);
		   editor.putInt("endMinute", endMinute);
		   
		   editor.commit();
	}
}
