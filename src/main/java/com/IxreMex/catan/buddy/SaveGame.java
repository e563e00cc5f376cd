package com.IxreMex.catan.buddy;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

/******************************************************************************************************
 * The activity that will save the info of a game. The first activity to pop up when pressing the save
 * button from the settings menu.
 ******************************************************************************************************/

public class SaveGame extends FragmentActivity implements CompoundButton.OnCheckedChangeListener{
    
	/**
	 * Static so the static date and time picker fragments can write into these views. They always
	 * point at the views of the instance that ran onCreate last.
	 */
	private static TextView dateText;
	private static TextView startTimeText;
	private static TextView endTimeText;
	private static EditText totalRolls;
	/**
	 * Tells the shared time picker callback which field to fill: 1 for the start time, 2 for the
	 * end time.
	 */
	private static int timePicker;
	private Spinner numPlayers;
	private Spinner gameType;
	private static EditText comments;
	private AlertDialog alert;
	private DBAdapter db;
	private Long[] playerRowId;
	private long gameRowId;
	private CheckBox useRolls;
	private float totRolls;
	private int startHour, startMinute, endHour, endMinute;
	/**
	 * Request code for the player screen, matched in onActivityResult.
	 */
	static final int ACTIVITY_PLAYER = 0;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_game);
		
		//create and open database
		db = new DBAdapter(this);
		db.open();			
						
		useRolls = (CheckBox) findViewById(R.id.useCurrentDiceCheck);
		useRolls.setOnCheckedChangeListener(this);
		
		//set up info for date
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		dateText = (TextView) findViewById(R.id.dateSet);
		// Calendar months start at 0, so month+1 gives the usual month number. The text is
		// month/day/year with no padding.
		dateText.setText(new StringBuilder().append(Integer.toString(month+1)).append("/")
                .append(Integer.toString(day)).append("/")
                .append(Integer.toString(year)));
		
		//link to layouts and text fields
		startTimeText = (TextView) findViewById(R.id.startTimeSet);
		endTimeText = (TextView) findViewById(R.id.endTimeSet);
		totalRolls = (EditText) findViewById(R.id.totalRollsSet);
		numPlayers = (Spinner) findViewById(R.id.numbPlayers);
		gameType = (Spinner) findViewById(R.id.gameType);
		comments = (EditText) findViewById(R.id.comments);
		
		// A row id of 0 means a new game, and any other value edits that saved game. The intent
		// must carry an extras bundle.
		gameRowId = getIntent().getExtras().getLong("gameRowId");
		//if a game row id is passed through it was click on a current game from the stats
		//page, so load all relevant info into the activity
		if (gameRowId != 0)
			loadGameStats();
		
		//recover game data; the roll total and times are loaded first, because checking the box
		//fires onCheckedChanged, which reads them
		loadPreferences();
		if (savedInstanceState != null) {
			// onCheckedChanged also rewrites the date, times and rolls, so the saved texts are
			// restored after it in order to win. Saved state is applied
			// after loadGameStats, so on recreation it also overrides the values read from the
			// database.
			useRolls.setChecked((Boolean) savedInstanceState.getSerializable("useRollBool"));
			dateText.setText((String) savedInstanceState.getSerializable("date"));
			startTimeText.setText((String) savedInstanceState.getSerializable("startTime"));
			endTimeText.setText((String) savedInstanceState.getSerializable("endTime"));
			totalRolls.setText((String) savedInstanceState.getSerializable("totalRolls"));
			numPlayers.setSelection(savedInstanceState.getInt("numPlayers"));
			gameType.setSelection(savedInstanceState.getInt("gameType"));
		} 
	}
	
	//close database on pause
	@Override
	public void onPause() {
		super.onPause();
		// The database is closed whenever the activity leaves the foreground and is reopened in
		// onResume.
		db.close();
		// Dismiss the help dialog so it does not outlive the paused window.
		if (alert != null)
			alert.dismiss();
	}
	
	//open db on resume
	@Override
	public void onResume() {
		super.onResume();
		if (!db.isOpen())
			db.open();
	}
	
	// store game data
	@Override
    protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    // Booleans and strings go in as Serializable and are cast back in onCreate.
	    outState.putSerializable("useRollBool", useRolls.isChecked());
	    outState.putSerializable("date", dateText.getText().toString());
	    outState.putSerializable("startTime", startTimeText.getText().toString());
	    outState.putSerializable("endTime", endTimeText.getText().toString());
	    outState.putSerializable("totalRolls", totalRolls.getText().toString());
	    outState.putInt("numPlayers", numPlayers.getSelectedItemPosition());
	    outState.putInt("gameType", gameType.getSelectedItemPosition());
	}
	
	 //buttons listener
	public void onClick(View view) {	
		switch (view.getId()) {
			//displays help dialog box
			case R.id.useCurrentHelp:
				showDialog(R.string.use_current_help, R.string.use_current_help_msg);
				break;				
			//displays help dialog box
			case R.id.dateHelp:
				showDialog(R.string.date_help, R.string.date_help_msg);
				break;
			//bring up menu for date picker
			case R.id.dateBtn:
				DialogFragment dateFragment = new DatePickerFragment();
			    dateFragment.show(getSupportFragmentManager(), "datePicker");
			    break;
			//displays help dialog box		    	    
			case R.id.startTimeHelp:
				showDialog(R.string.start_time_help, R.string.start_time_help_msg);
				break;			
			//bring up menu for time picker and set timePicker to 1 to indicate the start time picker		    	
			case R.id.startTimeBtn:
				DialogFragment startFragment = new TimePickerFragment();
			    startFragment.show(getSupportFragmentManager(), "startTimePicker");
			    timePicker = 1;
			    break;
			//displays help dialog		    	    
			case R.id.endTimeHelp:
				showDialog(R.string.end_time_help, R.string.end_time_help_msg);
				break;
			//bring up menu for time picker and set timePicker to 2 to indicate the end time picker			    	    
			case R.id.endTimeBtn:
				DialogFragment endFragment = new TimePickerFragment();
			    endFragment.show(getSupportFragmentManager(), "endTimePicker");
			    timePicker = 2;
			    break;		
			//displays help dialog		    	    
			case R.id.totalRollsHelp:
				showDialog(R.string.total_rolls_help, R.string.total_rolls_help_msg);
				break;
			//displays help dialog		    	    
			case R.id.numPlayersHelp:
				showDialog(R.string.num_players_help, R.string.num_players_help_msg);
				break;
			//displays help dialog		    	    
			case R.id.gameTypeHelp:
				showDialog(R.string.game_type_help, R.string.game_type_help_msg);
				break;
			//displays help dialog		    	    
			case R.id.commentsHelp:
				showDialog(R.string.comments_help, R.string.comments_help_msg);
				break;
			//finish activity if cancel is selected		    
			case R.id.cancel:
				finish();
				break;
			//next button, collect game info up to this point
			//if user enters  bad data, the game info will take 
			//the default values of no info is taken
			case R.id.next:
				//go to first player activity
				Intent i = new Intent(this, SavePlayer.class);
				// Spinner position 0 stands for two players, so position + 2 is the player count.
				i.putExtra("numPlayers", (numPlayers.getSelectedItemPosition() + 2));
				i.putExtra("currentPlayer", 1);
				// When editing, the six stored player row ids are passed on. playerRowId was
				// filled by loadGameStats and needs at least six entries.
				if (gameRowId != 0) {
					i.putExtra("getPlayers", true);
					i.putExtra("first", playerRowId[0]);
					i.putExtra("second", playerRowId[1]);
					i.putExtra("third", playerRowId[2]);
					i.putExtra("fourth", playerRowId[3]);
					i.putExtra("fifth", playerRowId[4]);
					i.putExtra("sixth", playerRowId[5]);
				}
				i.putExtra("save", false);
				startActivityForResult(i, ACTIVITY_PLAYER);
				break;
			}
		}
	
	//brought back to this activity from the player activity
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode,resultCode, intent);
		// Results arrive before onResume, while the database is still closed from onPause, so it
		// is opened here and closed again at the end.
		db.open();
		if(intent!=null){
	        Bundle extras=intent.getExtras();
	            switch(requestCode){
	                case ACTIVITY_PLAYER:
	                	boolean save = extras.getBoolean("save");
						boolean back = extras.getBoolean("back");
						long firstPlayerRow = extras.getLong("firstPlayerRow");
						long secondPlayerRow = extras.getLong("secondPlayerRow");
						long thirdPlayerRow = extras.getLong("thirdPlayerRow");
						long fourthPlayerRow = extras.getLong("fourthPlayerRow");
						long fifthPlayerRow = extras.getLong("fifthPlayerRow");
						long sixthPlayerRow = extras.getLong("sixthPlayerRow");
						// back means the user returned from the player screens to this one, so
						// nothing is saved. Without back, save false means the last player screen
						// was cancelled, and this screen closes too.
						if (!back) {
							if (!save) { //cancel on last activity
					    		finish();
					    	} else {
					    		String startTime = startTimeText.getText().toString();
						    	String endTime = endTimeText.getText().toString();
						    	String commentsText = comments.getText().toString();
						    	
						    	// Empty fields are stored as the marker EMPTY1234 rather than as
						    	// an empty string.
						    	if ("".equals(startTime))
						    		startTime = "EMPTY1234";
						    	if ("".equals(endTime))
						    		endTime = "EMPTY1234";
						    	if ("".equals(commentsText))
						    		commentsText = "EMPTY1234";
						    	
						    	// -1 is stored when the field is empty or not a whole number.
						    	int totalRollsNum = -1;
						    	try {
						    		totalRollsNum = Integer.parseInt(totalRolls.getText().toString());
						    	} catch (NumberFormatException nfe) {}
						    	
						    	String gameTypeText = "Settlers";
						    	// Position -1 means nothing is selected, and the game type then
						    	// falls back to Settlers.
						    	if (gameType.getSelectedItemPosition() >= 0)
						    		gameTypeText = gameType.getSelectedItem().toString();
						    	
						    	int numPlayersInt = numPlayers.getSelectedItemPosition() + 2;
						    	
						    	GameItem game = new GameItem(dateText.getText().toString(), startTime,
						    			endTime, totalRollsNum, firstPlayerRow, secondPlayerRow, 
						    			thirdPlayerRow, fourthPlayerRow, fifthPlayerRow, sixthPlayerRow,
						    			gameTypeText, numPlayersInt, commentsText);
						    	
					    		//get players name
					    		String firstName = db.getPlayer(firstPlayerRow);
					    		String secondName = db.getPlayer(secondPlayerRow);
					    		String thirdName = db.getPlayer(thirdPlayerRow);
					    		String fourthName = db.getPlayer(fourthPlayerRow);
					    		String fifthName = db.getPlayer(fifthPlayerRow);
					    		String sixthName = db.getPlayer(sixthPlayerRow);
								
					    		//set names
					    		game.setFirstName(firstName);
					    		game.setSecondName(secondName);
					    		game.setThirdName(thirdName);
					    		game.setFourthName(fourthName);
					    		game.setFifthName(fifthName);
					    		game.setSixthName(sixthName);
					    		
					    		//delete old game if getting stats
					    		if (gameRowId != 0)
					    			db.deleteGame(gameRowId);
					    		
					    		//insert game into database
					    		db.insertGame(game);
					    		
					    		finish();
					    	}
						}
	            	break;
	            default:
	            	break;
	            }
	        }
		 db.close();    
	}
	
	//date picker class and methods
	public static class DatePickerFragment extends DialogFragment
			implements DatePickerDialog.OnDateSetListener {
		@Override 
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			//get calendar's saved date
			Calendar c = Calendar.getInstance();
			// The picker always opens on today, not on the date already shown.
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			
			//create new instance of date picker dialog using the date we got from the calendar
			return new DatePickerDialog(getActivity(), this, year, month, day);      
		}
		
		//when date is set in the dialog box, the new date is displayed on the current activity
		public void onDateSet(DatePicker view, int year, int month, int day) {
			// Same format as onCreate, so typed and picked dates look alike.
			dateText.setText(new StringBuilder().append(Integer.toString(month+1)).append("/")
                    .append(Integer.toString(day)).append("/")
                    .append(Integer.toString(year)));
		}
	}
	
	//time picker class and methods
	public static class TimePickerFragment extends DialogFragment
			implements TimePickerDialog.OnTimeSetListener {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			//gets current time from the calendar
			Calendar c = Calendar.getInstance();
			int hour = c.get(Calendar.HOUR_OF_DAY);
			int minute = c.get(Calendar.MINUTE);
			
			//create and return time picker dialog with suggested time
			return new TimePickerDialog(getActivity(), this, hour, minute, DateFormat.is24HourFormat(getActivity()));     
		}
		
		//when the time is set then it places the time in the correct textview on
		//the current activity
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			//updates the time to include AM or PM
			String time = getTimeString(hourOfDay, minute, DateFormat.is24HourFormat(getActivity()));
			
			// timePicker is set right after show(), before the user can confirm, so this callback
			// sees which button opened the picker.
			if (timePicker == 1)
				startTimeText.setText(time);
			else if (timePicker == 2)
				endTimeText.setText(time);
		}
	}
	
	//alert dialog box 
	private void showDialog(int title, int msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg)
			   .setTitle(title)
			   .setCancelable(false)
		       .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		    	   public void onClick(DialogInterface dialog, int id) {
		    	   }
		       });
		alert = builder.create();
		alert.show();
	}
	
	//listener for the use dice rolls check box
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Check which checkbox was clicked
	    switch(buttonView.getId()) {
	        case R.id.useCurrentDiceCheck:
	            if (isChecked) {
	            	//gives user an error if there are no dice rolls
	        		if (totRolls == 0) {
	        			new AlertDialog.Builder(this)
	        			.setTitle(R.string.no_rolls)
	        			.setMessage(R.string.no_rolls_msg)
	        			.setNeutralButton("OK", null)
	        			.show();
	        			// Unchecking re-enters this listener with false, which clears the time and
	        			// roll fields.
	        			useRolls.setChecked(false);
	        		} else {
		            	//sets up info for date
		        		Calendar c = Calendar.getInstance();
		        		int year = c.get(Calendar.YEAR);
		        		int month = c.get(Calendar.MONTH);
		        		int day = c.get(Calendar.DAY_OF_MONTH);
		        		dateText.setText(new StringBuilder().append(Integer.toString(month+1)).append("/")
		                        .append(Integer.toString(day)).append("/")
		                        .append(Integer.toString(year)));
		        		
		        		// The float total is cut to a whole number for display.
		        		totalRolls.setText(Integer.toString((int) totRolls));
		        		
		        		startTimeText.setText(getTimeString(startHour, startMinute, DateFormat.is24HourFormat(this)));
		        		
		        		endTimeText.setText(getTimeString(endHour, endMinute, DateFormat.is24HourFormat(this)));
	        		}
	            } else {
	            	//resets text
	            	startTimeText.setText("");
					endTimeText.setText("");
					totalRolls.setText("");
	            }
	            break;
	    }
	}
	
	//loads game stats from database and inputs them into activity correctly
	private void loadGameStats() {
		//hide check box layout
		LinearLayout useCurrent = (LinearLayout) findViewById(R.id.useCurrent);
		// Editing a saved game hides the current-dice option. The game cursor is read by column
		// index 1 to 7, in the order date, start time, end time, rolls, game type, player count,
		// comments.
		useCurrent.setVisibility(View.GONE);
		
		//get player id's
		playerRowId = db.getAllPlayersRowId(gameRowId);
		
		//get the game from database
		Cursor cursor = db.getGame(gameRowId);
		
		//set the date
		dateText.setText(cursor.getString(1));
		
		//set the start time
		startTimeText.setText(cursor.getString(2));
		
		//set the end time
		endTimeText.setText(cursor.getString(3));
		
		//set the total rolls
		totalRolls.setText(cursor.getString(4));
		
		//set the spinner
		String gameTypeString = cursor.getString(5);
		// Stored game types are matched by exact text to spinner positions 0 to 2, and any other
		// text selects position 3. The stored player count minus 2 gives the spinner position,
		// mirroring the +2 used when saving.
		if (gameTypeString.equals("Settlers of Catan"))
			gameType.setSelection(0);
		else if (gameTypeString.equals("Seafarers"))
			gameType.setSelection(1);
		else if (gameTypeString.equals("Cities and Knights"))
			gameType.setSelection(2);
		else
			gameType.setSelection(3);
		
		//set the second spinner
		numPlayers.setSelection(Integer.parseInt(cursor.getString(6)) - 2);
		
		//set the comments
		comments.setText(cursor.getString(7));
		
		cursor.close();
	}
	
	//return time string with a minute that has a zero befor if less than 10
	private static String getTimeString(int hourOfDay, int minute, boolean is24) {
		// In 12-hour mode, hour 0 with minute 5 gives "12:05 AM", 12:30 gives "12:30 PM" and 13:07
		// gives "1:07 PM", with no hour padding. In 24-hour mode, 9:05 gives "09:05".
		String minutes = "";
		if (minute < 10)
			minutes = "0" + minute;
		else
			minutes = Integer.toString(minute);
		
		String hour = "";
		String pm = "";
		if (!is24) {
			if (hourOfDay >= 12) {
				hour = Integer.toString(hourOfDay - 12);
				if (hourOfDay - 12 == 0)
					hour = "12";
				pm = " PM";
			} else {
				hour = Integer.toString(hourOfDay);
				if (hourOfDay == 0)
					hour = "12";
				pm = " AM";
			}
		} else {
			if (hourOfDay < 10)
				hour = "0" + Integer.toString(hourOfDay);
			else
				hour = Integer.toString(hourOfDay);
		}
		
		return new StringBuilder().append(hour).append(":")
        .append(minutes).append(pm).toString();
	}
	
	//loads game info
	protected void loadPreferences(){
		// Reads the roll total and the start and end hour and minute from this preference file,
		// spelled as it stands. All default to 0, and a total of 0 is what onCheckedChanged treats
		// as no rolls.
		SharedPreferences mySharedPreferences = getSharedPreferences("mySharedPrefrences", MODE_PRIVATE);
		
		totRolls = mySharedPreferences.getFloat("total", 0);
		
		startHour = mySharedPreferences.getInt("startHour", 0);
		startMinute = mySharedPreferences.getInt("startMinute", 0);
				
		endHour = mySharedPreferences.getInt("endHour", 0);
		endMinute = mySharedPreferences.getInt("endMinute", 0);
	}
}
