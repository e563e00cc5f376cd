/*
 * Lets the user set app options and optionally reset stored data. On first creation the check
 * boxes and detail spinner are filled from the shared preferences file; a recreated screen instead
 * gets its fields back from the saved-instance bundle. The Save button can wipe the database after
 * a confirmation dialog and reset the stored roll counts, then writes the widget states back and
 * closes. The database adapter is opened in onCreate, closed in onPause and reopened in onResume.
 */
package com.IxreMex.catan.buddy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Toast;

public class Settings extends Activity {
	
	private CheckBox speak;
	private CheckBox saveRollsChk;
	private CheckBox clearRoll;
	private CheckBox showQuotesChk;
	private CheckBox clearDBChk;
	private Spinner detailSpinner;
	/**
	 * These copies are only carried through the instance-state bundle; savePrefrences reads the
	 * widgets themselves, so the fields never decide what is stored.
	 */
	private boolean speakBool;
	private boolean clearBool;
	private boolean saveRolls;
	private boolean showQuotes;
	private boolean clearDB;
	/**
	 * ViewStats opens the same file by the literal name, which is how it reads the "saveDetail"
	 * value written here.
	 */
	private static final String MYPREFS = "mySharedPrefrences";
	/**
	 * Spinner index stored under "saveDetail"; ViewStats shows 0 as low detail, 1 as medium and
	 * any other value as full.
	 */
	private int saveGamePosition;
	/**
	 * Holds the most recent dialog so onPause can dismiss it; each new dialog overwrites the
	 * reference.
	 */
	private AlertDialog alert;
	private DBAdapter db;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		// onResume also runs right after this onCreate, so it reopens the adapter only when it is
		// closed, to avoid opening it twice.
		db = new DBAdapter(this);
        db.open();
		
		speak = (CheckBox) findViewById(R.id.speak);
		saveRollsChk = (CheckBox) findViewById(R.id.saveRolls);
		clearRoll = (CheckBox) findViewById(R.id.clear);
		showQuotesChk = (CheckBox) findViewById(R.id.quotes);
		clearDBChk = (CheckBox) findViewById(R.id.clearDBChk);
		detailSpinner = (Spinner) findViewById(R.id.saveGameDetail);

		// A fresh screen pushes stored values into the widgets; a recreated one restores only the
		// fields, and the widgets are not set here.
		if(savedInstanceState == null) {
			loadPrefrences();	
		}
		else {
			speakBool = (Boolean) savedInstanceState.getSerializable("speakBool");
			clearBool = (Boolean) savedInstanceState.getSerializable("clearBool");
			saveRolls = (Boolean) savedInstanceState.getSerializable("saveRolls");
			clearDB = (Boolean) savedInstanceState.getSerializable("clearDB");
			showQuotes = (Boolean) savedInstanceState.getSerializable("showQuotes");
			saveGamePosition = savedInstanceState.getInt("saveGamePosition");
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Any open help or confirmation dialog is dismissed so it does not stay up across the
		// pause.
		db.close();
		
		if(alert != null) {
			alert.dismiss();
		}
	}
	
	public void onResume() {
		super.onResume();
		
		if(!db.isOpen()) {
	        db.open();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("speakBool", speakBool);
		outState.putSerializable("clearBool", clearBool);
		outState.putSerializable("saveRolls", saveRolls);
		outState.putSerializable("clearDB", clearDB);
		outState.putSerializable("showQuotes", showQuotes);
		outState.putInt("saveGamePosition", saveGamePosition);
		savePrefrences();
	}
	
	public void onClick(View view) {
		
		switch(view.getId()) {
		
			case R.id.speakHelp: {
				showDialog(R.string.speak_help, R.string.speak_help_msg);
				break;
			}
		
			case R.id.clearHelp: {
				showDialog(R.string.clear_help, R.string.clear_help_msg);
				break;
			}
		
			case R.id.saveHelp: {
				showDialog(R.string.save_help, R.string.save_help_msg);
				break;
			}

			case R.id.quotesHelp: {
				showDialog(R.string.quotes_help, R.string.quotes_help_msg);
				break;
			}
			
			case R.id.clearDBHelp: {
				showDialog(R.string.clear_db_help, R.string.clear_db_help_msg);
				break;
			}
			
			case R.id.saveGameDetailHelp: {
				showDialog(R.string.save_game_detail_help, R.string.save_game_detail_msg);
				break;
			}

			case R.id.cancelBtn: {
				finish();
				break;
			}

			// When the clear-database box is checked nothing is saved and the screen stays open
			// until the user confirms; otherwise rolls are cleared if asked, preferences saved and
			// the screen finished at once.
			case R.id.saveBtn: {
				if(clearDBChk.isChecked()) {
		        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(R.string.confirm_db_delete);
					builder.setMessage(R.string.confirm_db_delete_msg);
				    // Yes follows the same order as the plain save path, clearing the database
				    // first, then the rolls, then saving and finishing.
				    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int which) {
				                db.clearDB();
				                Toast.makeText(getApplicationContext(), "Stats cleared", Toast.LENGTH_SHORT).show();
				                
				                if(clearRoll.isChecked()) {
				        			clearRolls();
						            Toast toast = Toast.makeText(getApplicationContext(), "Rolls cleared", Toast.LENGTH_SHORT);
						            toast.show();
				        		}
				                
							    savePrefrences();
							    finish();  
				           }
				       });
				    
				    // Unchecking the box means the next Save press takes the path without a
				    // database wipe.
				    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int which) {
				                Toast.makeText(getApplicationContext(), "Phew I actualy thought you were going to do it there for a second.", 
				                		Toast.LENGTH_SHORT).show();
				                dialog.cancel();
				                clearDBChk.setChecked(false);
				           }
				       });
				    alert = builder.create();
					alert.show();
		        } 
				else {
				
					if(clearRoll.isChecked()) {
	        			clearRolls();
			            Toast toast = Toast.makeText(view.getContext(), "Rolls cleared", Toast.LENGTH_SHORT);
			            toast.show();
	        		}
				
				    savePrefrences();
				    finish();
			    }
			    break;
			}
		}
	}
	
	/**
	 * Resets the roll history label and sets the eleven per-sum counts, "two" through "twelve",
	 * plus "total" to 0 in the shared preferences file, committed in a single write.
	 */
	protected void clearRolls() {
		//For clearing the numbers of previous rolls
		SharedPreferences mySharedPreferences = getSharedPreferences(MYPREFS, MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString("lastRolls","Last 6 Rolls: ");
		editor.putFloat("two", 0);
		editor.putFloat("three", 0);
		editor.putFloat("four", 0);
		editor.putFloat("five", 0);
		editor.putFloat("six", 0);
		editor.putFloat("seven", 0);
		editor.putFloat("eight", 0);
		editor.putFloat("nine", 0);
		editor.putFloat("ten", 0);
		editor.putFloat("eleven", 0);
		editor.putFloat("twelve", 0);
		editor.putFloat("total", 0);
		editor.commit();
	}
	
	/**
	 * The dialog cannot be cancelled with the back key, so only Ok closes it; it is kept in alert
	 * so onPause can dismiss it.
	 */
	private void showDialog(int title, int msg) {
		
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setMessage(msg).setTitle(title).setCancelable(false)
        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int id) {
             //Do nothing
        }
    });
 
		alert = builder.create();
		alert.show();
	}
	
	protected void loadPrefrences() {
		//For restoring the previously selected options when this screen is reopened
		SharedPreferences mySharedPreferences = getSharedPreferences(MYPREFS, MODE_PRIVATE);
		// Missing keys default to on for speech, saved rolls and quotes, and to index 0 (low
		// detail) for the spinner.
		speakBool = mySharedPreferences.getBoolean("speak", true);
		speak.setChecked(speakBool);
		// The two clearing boxes are never stored, so on a fresh screen they always start
		// unchecked.
		clearRoll.setChecked(false);
		clearDBChk.setChecked(false);
		saveRolls = mySharedPreferences.getBoolean("saveRolls", true);
		saveRollsChk.setChecked(saveRolls);
		saveGamePosition = mySharedPreferences.getInt("saveDetail", 0);
		detailSpinner.setSelection(saveGamePosition);
		
		showQuotes = mySharedPreferences.getBoolean("showQuotes", true);
		showQuotesChk.setChecked(showQuotes);
	}
	
	protected void savePrefrences() {
		//For saving the user preferences
		SharedPreferences mySharedPreferences = getSharedPreferences(MYPREFS, MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		// Values come from the widgets rather than the fields, and the two clearing boxes are not
		// written.
		editor.putBoolean("speak", speak.isChecked());
		editor.putBoolean("saveRolls", saveRollsChk.isChecked());
		editor.putInt("saveDetail", detailSpinner.getSelectedItemPosition());
		editor.putBoolean("showQuotes", showQuotesChk.isChecked());
		editor.commit();
	}
}
