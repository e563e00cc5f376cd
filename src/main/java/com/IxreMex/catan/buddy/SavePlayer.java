/*
 * Collects one player's end-of-game details on a form and saves every player to the database once
 * the last form is confirmed. Each instance handles one 1-based position and starts the next
 * position's form for a result, so the forms stack up one per player. The last form saves its own
 * player and returns its row id. Each earlier form then saves itself as the results unwind,
 * copying the later forms' row ids forward, so the first form returns all ids to its caller. A
 * detail level read from shared preferences controls which fields are shown and stored, and an
 * optional list of saved names can replace typed first and last names.
 */
package com.IxreMex.catan.buddy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

public class SavePlayer extends Activity implements CompoundButton.OnCheckedChangeListener {
	/**
	 * Request code used when starting the next player's form; onActivityResult handles only this
	 * code.
	 */
	private static final int ACTIVITY_PLAYER = 0;
	/**
	 * 1-based position of the player on this form, read from the starting intent. It chooses the
	 * label, the extra holding the row id to prefill from, and the result key that receives this
	 * player's row id.
	 */
	private int currentPlayer;
	private int numPlayers;
	private String[] playerArray;
	private TextView label;
	private Button button;
	private DBAdapter db;
	private Resources res;
	private Bundle extras;
	private Spinner nameSpinner;
	private TextView firstName;
	private TextView lastName;
	private TextView vps;
	private CheckBox useSaved;
	private CheckBox largestArmy;
	private CheckBox longestRoad;
	private TextView devVPs;
	private TextView soldiers;
	private TextView roads;
	private TextView cities;
	private TextView settlements;
	/**
	 * When true, the form is prefilled from database rows whose ids arrive as the extras "first"
	 * to "sixth", and those ids are passed on to the next form.
	 */
	private boolean getPlayers;
	/**
	 * Holds the most recent help dialog so onPause can dismiss it; the name-check alerts in
	 * onClick are not stored here.
	 */
	private AlertDialog alert;
	private LinearLayout mediumDetail;
	private LinearLayout highDetail;
	private LinearLayout useSavedLayout;
	private LinearLayout firstNameLayout;
	private LinearLayout lastNameLayout;
	private LinearLayout useSavedCheckLayout;
	/**
	 * Detail level from the "saveDetail" preference. 0 stores name and victory points, 1 also
	 * stores the award flags and development VPs, and 2 also stores soldiers, roads, cities and
	 * settlements.
	 */
	private int saveGamePosition;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_player);
		this.db = new DBAdapter(this);
		// The database stays open while the form is in front; onPause closes it and onResume
		// reopens it.
		this.db.open();
		this.res = this.getResources();
		this.mediumDetail = (LinearLayout) this.findViewById(R.id.mediumDetail);
		this.highDetail = (LinearLayout) this.findViewById(R.id.highDetail);
		this.useSavedLayout = (LinearLayout) this.findViewById(R.id.useSavedLayout);
		this.firstNameLayout = (LinearLayout) this.findViewById(R.id.firstNameLayout);
		this.lastNameLayout = (LinearLayout) this.findViewById(R.id.lastNameLayout);
		this.useSavedCheckLayout = (LinearLayout) this.findViewById(R.id.useSavedCheckLayout);
		this.button = (Button) this.findViewById(R.id.next);
		this.label = (TextView) this.findViewById(R.id.savePlayerLabel);
		// Labels are indexed by currentPlayer - 1, so the array needs an entry for every position
		// up to numPlayers.
		this.playerArray = res.getStringArray(R.array.save_player);
		this.nameSpinner = (Spinner) this.findViewById(R.id.nameSet);
		this.firstName = (TextView) this.findViewById(R.id.firstNameSet);
		this.lastName = (TextView) this.findViewById(R.id.lastNameSet);
		this.vps = (TextView) this.findViewById(R.id.victoryPointsSet);
		this.useSaved = (CheckBox) this.findViewById(R.id.useSavedCheck);
		this.useSaved.setOnCheckedChangeListener(this);
		this.largestArmy = (CheckBox) this.findViewById(R.id.largestArmyCheck);
		this.longestRoad = (CheckBox) this.findViewById(R.id.longestRoadCheck);
		this.devVPs = (TextView) this.findViewById(R.id.devVPsSet);
		this.soldiers = (TextView) this.findViewById(R.id.soldiersSet);
		this.roads = (TextView) this.findViewById(R.id.roadsSet);
		this.cities = (TextView) this.findViewById(R.id.citiesSet);
		this.settlements = (TextView) this.findViewById(R.id.settlementsSet);
		// The starting intent must carry numPlayers, currentPlayer and getPlayers, because they
		// are read here without a null check.
		this.extras = this.getIntent().getExtras();
		this.numPlayers = this.extras.getInt("numPlayers");
		this.currentPlayer = this.extras.getInt("currentPlayer");
		this.getPlayers = this.extras.getBoolean("getPlayers");
		// When this is the last position, the next button finishes the chain instead of opening
		// another form.
		if (this.numPlayers == this.currentPlayer) {
			this.button.setText("Finish");
		}
		this.label.setText(this.playerArray[this.currentPlayer-1]);
		if (this.getPlayers) {
			// Prefilling from the database runs before the saved-state restore below, so values
			// restored after a recreation win over the stored row.
			this.getPlayers();
		}
		// loadPreferences must run before getDetails, which reads saveGamePosition to decide which
		// sections to hide.
		this.loadPreferences();
		this.getDetails();
		// With no saved names in the database, the use-saved checkbox and the spinner area are
		// both hidden.
		if (!this.loadSpinnerData()) {
			this.useSavedCheckLayout.setVisibility(LinearLayout.GONE);
			this.useSavedLayout.setVisibility(LinearLayout.GONE);
		}
		// The spinner area always starts hidden; onCheckedChanged shows it only while the
		// use-saved box is checked.
		this.useSavedLayout.setVisibility(LinearLayout.GONE);
		if (savedInstanceState != null) {
			// setChecked fires onCheckedChanged when the state changes, so the name and spinner
			// sections follow the restored checkbox value.
			this.useSaved.setChecked((Boolean)savedInstanceState.getSerializable("useSaved"));
			this.nameSpinner.setSelection(savedInstanceState.getInt("nameSpinner"));
			this.firstName.setText((String)savedInstanceState.getSerializable("firstName"));
			this.lastName.setText((String)savedInstanceState.getSerializable("lastName"));
			this.vps.setText((String)savedInstanceState.getSerializable("vps"));
			this.largestArmy.setChecked((Boolean)savedInstanceState.getSerializable("largestArmy"));
			this.longestRoad.setChecked((Boolean)savedInstanceState.getSerializable("longestRoad"));
			this.devVPs.setText((String)savedInstanceState.getSerializable("devVPs"));
			this.soldiers.setText((String)savedInstanceState.getSerializable("soldiers"));
			this.roads.setText((String)savedInstanceState.getSerializable("roads"));
			this.cities.setText((String)savedInstanceState.getSerializable("cities"));
			this.settlements.setText((String)savedInstanceState.getSerializable("settlements"));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The database is closed while the form is in the background, including while a later
		// player's form is on top.
		this.db.close();
		if (this.alert != null) {
			this.alert.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reopens the connection that onPause closed, unless onActivityResult or onCreate has
		// already opened it.
		if (!this.db.isOpen()) {
			this.db.open();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    // Keys and value types match the casts in onCreate's restore, which reads checkboxes as
	    // Boolean and text fields as String.
	    outState.putSerializable("useSaved", this.useSaved.isChecked());
	    outState.putInt("nameSpinner", this.nameSpinner.getSelectedItemPosition());
	    outState.putSerializable("firstName", this.firstName.getText().toString());
	    outState.putSerializable("lastName", this.lastName.getText().toString());
	    outState.putSerializable("vps", this.vps.getText().toString());
	    outState.putSerializable("largestArmy", this.largestArmy.isChecked());
	    outState.putSerializable("longestRoad", this.longestRoad.isChecked());
	    outState.putSerializable("devVPs", this.devVPs.getText().toString());
	    outState.putSerializable("soldiers", this.soldiers.getText().toString());
	    outState.putSerializable("roads", this.roads.getText().toString());
	    outState.putSerializable("cities", this.cities.getText().toString());
	    outState.putSerializable("settlements", this.settlements.getText().toString());
	}
	
	/**
	 * Shared click handler for the form's buttons, dispatched by view id.
	 */
	public void onClick(View v) {
		Intent i;
		String firstNameText;
		String lastNameText;
		boolean checked;
		Bundle bundle;
		Intent mIntent;
		switch(v.getId()){
			// Cancel returns save=false. Each earlier form copies that into its own result in
			// onActivityResult, so the whole chain closes without saving anything.
			case R.id.cancel:
				Bundle cBundle = new Bundle();
				Intent mcIntent = new Intent();
				cBundle.putBoolean("save", false);
				mcIntent.putExtras(cBundle);
				setResult(RESULT_OK, mcIntent);
				this.finish();
				break;
			case R.id.next:
				firstNameText = this.firstName.getText().toString();
				lastNameText = this.lastName.getText().toString();
				checked = this.useSaved.isChecked();
				// Not the last position, so nothing is saved yet. The next form opens on top, and
				// this player is saved only when a save result comes back.
				if (this.numPlayers != this.currentPlayer) {
					// Typed names are required only when the use-saved box is unchecked; with it
					// checked, the spinner supplies the name.
					if ("".equals(firstNameText) && !checked) {
						new AlertDialog.Builder(this)
						.setTitle(R.string.no_first_name)
						.setMessage(R.string.no_first_name_msg)
						.setNeutralButton("OK", null)
						.show();
					} else if ("".equals(lastNameText) && !checked) {
						new AlertDialog.Builder(this)
						.setTitle(R.string.no_last_name)
						.setMessage(R.string.no_last_name_msg)
						.setNeutralButton("OK", null)
						.show();
					} else {
						i = new Intent(this, SavePlayer.class);
						Bundle extras2 = this.getIntent().getExtras();
						i.putExtra("numPlayers", this.numPlayers);
						i.putExtra("currentPlayer", this.currentPlayer+1);
						
						if (this.getPlayers) {
							i.putExtra("getPlayers", true);
							// Forwards all six prefill row ids unchanged so every later form can
							// read its own one.
							i.putExtra("first", extras2.getLong("first"));
							i.putExtra("second", extras2.getLong("second"));
							i.putExtra("third", extras2.getLong("third"));
							i.putExtra("fourth", extras2.getLong("fourth"));
							i.putExtra("fifth", extras2.getLong("fifth"));
							i.putExtra("sixth", extras2.getLong("sixth"));
						}
						
						this.startActivityForResult(i, ACTIVITY_PLAYER);
					}
				} else {
					if ("".equals(firstNameText) && !checked) {
						new AlertDialog.Builder(this)
						.setTitle(R.string.no_first_name)
						.setMessage(R.string.no_first_name_msg)
						.setNeutralButton("OK", null)
						.show();
					} else if ("".equals(lastNameText) && !checked) {
						new AlertDialog.Builder(this)
						.setTitle(R.string.no_last_name)
						.setMessage(R.string.no_last_name_msg)
						.setNeutralButton("OK", null)
						.show();
					} else {
						// Last position: this player is saved now, and every other slot is set to
						// -1 for the earlier forms to fill as the chain unwinds.
						bundle = new Bundle();
						mIntent = new Intent();
						bundle.putLong("firstPlayerRow", -1);
						bundle.putLong("secondPlayerRow", -1);
						bundle.putLong("thirdPlayerRow", -1);
						bundle.putLong("fourthPlayerRow", -1);
						bundle.putLong("fifthPlayerRow", -1);
						bundle.putLong("sixthPlayerRow", -1);
						// For example, with three players this is form 3, so only thirdPlayerRow
						// gets a real row id. Slots above the player count keep -1 all the way
						// back to the caller.
						switch(this.currentPlayer) {
							case 1:
								bundle.putLong("firstPlayerRow", this.savePlayer());
								break;
							case 2:
								bundle.putLong("secondPlayerRow", this.savePlayer());
								break;
							case 3:
								bundle.putLong("thirdPlayerRow", this.savePlayer());
								break;
							case 4:
								bundle.putLong("fourthPlayerRow", this.savePlayer());
								break;
							case 5:
								bundle.putLong("fifthPlayerRow", this.savePlayer());
								break;
							case 6:
								bundle.putLong("sixthPlayerRow", this.savePlayer());
								break;
							default:
								break;
						}
						// save=true tells each waiting form to save its own player before
						// finishing.
						bundle.putBoolean("save", true);
						mIntent.putExtras(bundle);
						setResult(RESULT_OK, mIntent);
						this.finish();
					}
				}
				break;
			case R.id.useSavedHelp:
				this.showDialog(R.string.use_saved_help, R.string.use_saved_help_msg);
				break;
			case R.id.nameHelp:
				this.showDialog(R.string.name_help, R.string.name_help_msg);
				break;
			case R.id.firstNameHelp:
				this.showDialog(R.string.first_name_help, R.string.first_name_help_msg);
				break;
			case R.id.lastNameHelp:
				this.showDialog(R.string.last_name_help, R.string.last_name_help_msg);
				break;
			case R.id.victoryPointsHelp:
				this.showDialog(R.string.victory_points_help, R.string.victory_points_help_msg);
				break;
			case R.id.largestArmyHelp:
				this.showDialog(R.string.largest_army_help, R.string.largest_army_help_msg);
				break;
			case R.id.longestRoadHelp:
				this.showDialog(R.string.longest_road_help, R.string.longest_road_help_msg);
				break;
			case R.id.devVPsHelp:
				this.showDialog(R.string.dev_vps_help, R.string.dev_vps_help_msg);
				break;
			case R.id.soldiersHelp:
				this.showDialog(R.string.soldiers_help, R.string.soldiers_help_msg);
				break;
			case R.id.roadsHelp:
				this.showDialog(R.string.roads_help, R.string.roads_help_msg);
				break;
			case R.id.citiesHelp:
				this.showDialog(R.string.cities_help, R.string.cities_help_msg);
				break;
			case R.id.settlementsHelp:
				this.showDialog(R.string.settlements_help, R.string.settlements_help_msg);
				break;
			// Back finishes only this form, with back=true. The form below sees that flag and
			// stays open, so the user returns to the previous player's entries.
			case R.id.back:
				Bundle backBundle = new Bundle();
				Intent backIntent = new Intent();
				backBundle.putBoolean("back", true);
				backIntent.putExtras(backBundle);
				setResult(RESULT_OK, backIntent);
				this.finish();
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		Bundle extras;
		Bundle bundle;
		Intent mIntent;
		boolean save;
		boolean back;
		// After onPause this result arrives before onResume, so the database must be opened here
		// to allow savePlayer's insert. It is closed again at the end, and onResume then reopens
		// it.
		this.db.open();
		if (intent != null) {
			extras = intent.getExtras();
			switch(requestCode) {
				case ACTIVITY_PLAYER:
					// A result missing either flag reads it as false, so a back result carries
					// save=false and a save result carries back=false.
					save = extras.getBoolean("save");
					back = extras.getBoolean("back");
					if (!back) {
						bundle = new Bundle();
						mIntent = new Intent();
						// Copies the row ids already returned and adds this player's own. With
						// three players, form 2 gets third=r3 and first=-1 from form 3, saves r2,
						// and returns first=-1, second=r2, third=r3. Form 1 then fills first=r1,
						// so the players are inserted in reverse order. Position 6 is not handled
						// here and falls to default.
						if (save) {
							switch(this.currentPlayer) {
								case 1:
									bundle.putLong("firstPlayerRow", this.savePlayer());
									bundle.putLong("secondPlayerRow", extras.getLong("secondPlayerRow"));
									bundle.putLong("thirdPlayerRow", extras.getLong("thirdPlayerRow"));
									bundle.putLong("fourthPlayerRow", extras.getLong("fourthPlayerRow"));
									bundle.putLong("fifthPlayerRow", extras.getLong("fifthPlayerRow"));
									bundle.putLong("sixthPlayerRow", extras.getLong("sixthPlayerRow"));
									break;
								case 2:
									bundle.putLong("firstPlayerRow", extras.getLong("firstPlayerRow"));
									bundle.putLong("secondPlayerRow", this.savePlayer());
									bundle.putLong("thirdPlayerRow", extras.getLong("thirdPlayerRow"));
									bundle.putLong("fourthPlayerRow", extras.getLong("fourthPlayerRow"));
									bundle.putLong("fifthPlayerRow", extras.getLong("fifthPlayerRow"));
									bundle.putLong("sixthPlayerRow", extras.getLong("sixthPlayerRow"));
									break;
								case 3:
									bundle.putLong("firstPlayerRow", extras.getLong("firstPlayerRow"));
									bundle.putLong("secondPlayerRow", extras.getLong("secondPlayerRow"));
									bundle.putLong("thirdPlayerRow", this.savePlayer());
									bundle.putLong("fourthPlayerRow", extras.getLong("fourthPlayerRow"));
									bundle.putLong("fifthPlayerRow", extras.getLong("fifthPlayerRow"));
									bundle.putLong("sixthPlayerRow", extras.getLong("sixthPlayerRow"));
									break;
								case 4:
									bundle.putLong("firstPlayerRow", extras.getLong("firstPlayerRow"));
									bundle.putLong("secondPlayerRow", extras.getLong("secondPlayerRow"));
									bundle.putLong("thirdPlayerRow", extras.getLong("thirdPlayerRow"));
									bundle.putLong("fourthPlayerRow", this.savePlayer());
									bundle.putLong("fifthPlayerRow", extras.getLong("fifthPlayerRow"));
									bundle.putLong("sixthPlayerRow", extras.getLong("sixthPlayerRow"));
									break;
								case 5:
									bundle.putLong("firstPlayerRow", extras.getLong("firstPlayerRow"));
									bundle.putLong("secondPlayerRow", extras.getLong("secondPlayerRow"));
									bundle.putLong("thirdPlayerRow", extras.getLong("thirdPlayerRow"));
									bundle.putLong("fourthPlayerRow", extras.getLong("fourthPlayerRow"));
									bundle.putLong("fifthPlayerRow", this.savePlayer());
									bundle.putLong("sixthPlayerRow", extras.getLong("sixthPlayerRow"));
									break;
								default:
									break;
							}
							bundle.putBoolean("save", true);
						} else {
							// Passes a cancel on to the form below, which will also finish without
							// saving.
							bundle.putBoolean("save", false);
						}
						mIntent.putExtras(bundle);
						setResult(RESULT_OK, mIntent);
						this.finish();
					}
					break;
				default:
					break;
			}
		}
		// Closes the connection opened above. onResume opens it again if this form stays in front
		// after a back result.
		this.db.close();
	}
	
	/**
	 * Builds a PlayerItem from the form's fields at the current detail level, inserts it, and
	 * returns the row id from insertPlayer.
	 */
	private long savePlayer() {
		String firstNameText = this.firstName.getText().toString();
		String lastNameText = this.lastName.getText().toString();
		String nameText = "John Doe";
		// The position is negative when the spinner has no items, and then the default name stays
		// in place.
		if (this.nameSpinner.getSelectedItemPosition() >= 0) {
			nameText = this.nameSpinner.getSelectedItem().toString();
		}
		// A blank or non-numeric entry becomes -1 through getIntFromString; the same holds for
		// every numeric field below.
		int victoryPoints = this.getIntFromString(this.vps.getText().toString());
		int lArmy = 0;
		int lRoad = 0;
		boolean checked = this.useSaved.isChecked();
		PlayerItem player = new PlayerItem("john", "doe", 0);
		// The cases deliberately fall through. Level 2 sets the counts, then continues into level
		// 1's awards and development VPs, then into level 0's name and VPs. So every valid level
		// from 0 to 2 sets the name and ending VPs.
		switch (this.saveGamePosition) {
			case 2:
				player.setSoldiers(this.getIntFromString(this.soldiers.getText().toString()));
				player.setRoads(this.getIntFromString(this.roads.getText().toString()));
				player.setCities(this.getIntFromString(this.cities.getText().toString()));
				player.setSettlements(this.getIntFromString(this.settlements.getText().toString()));
			case 1:
				// The awards are stored as 1 when the box is checked and 0 otherwise, the same
				// encoding getPlayers reads back.
				if (this.largestArmy.isChecked()) {
					lArmy = 1;
				}
				if (this.longestRoad.isChecked()) {
					lRoad = 1;
				}
				player.setLargestArmy(lArmy);
				player.setLongestRoad(lRoad);
				player.setDevVPs(this.getIntFromString(this.devVPs.getText().toString()));
			case 0:
				// The saved name is split as splitName gives it, so insertPlayer joins the same
				// name again.
				if(checked) {
					String[] names = splitName(nameText);
					firstNameText = names[0];
					lastNameText = names[1];
				}
				player.setFirstName(firstNameText);
				player.setLastName(lastNameText);
				player.setEndingVPs(victoryPoints);
				// Only the player on the first form is given a win count of 1.
				if (this.currentPlayer == 1) {
					player.setWins(1);
				}
				break;
			default:
				break;
		}
		return this.db.insertPlayer(player);
	}
	
	/**
	 * Fills the form from the database row whose id is passed under this position's extra ("first"
	 * for 1 through "sixth" for 6). Any other position falls back to "first".
	 */
	private void getPlayers() {
		long playerRowId;
		Cursor cursor;
		Bundle extras2 = this.getIntent().getExtras();
		if (extras2 != null) {
			switch(this.currentPlayer) {
				case 1:
					playerRowId = extras2.getLong("first");
					break;
				case 2:
					playerRowId = extras2.getLong("second");
					break;
				case 3:
					playerRowId = extras2.getLong("third");
					break;
				case 4:
					playerRowId = extras2.getLong("fourth");
					break;
				case 5:
					playerRowId = extras2.getLong("fifth");
					break;
				case 6:
					playerRowId = extras2.getLong("sixth");
					break;
				default:
					playerRowId = extras2.getLong("first");
					break;
			}
			// A row id of 0, which is also what getLong returns for a missing key, leaves the form
			// blank.
			if (playerRowId != 0) {
				cursor = db.getPlayerCursor(playerRowId);
				// Column 1 holds the full name, split by splitName.
				// Columns 3 and 4 hold the award flags, with 1 meaning held.
				String[] names = splitName(cursor.getString(1));
				firstName.setText(names[0]);
				lastName.setText(names[1]);
				// Columns 2 and 5 to 9 are read as text into the matching fields, in the same
				// order savePlayer stores them.
				vps.setText(cursor.getString(2));
				this.largestArmy.setChecked(cursor.getInt(3) == 1);
				this.longestRoad.setChecked(cursor.getInt(4) == 1);
				this.devVPs.setText(cursor.getString(5));
				this.soldiers.setText(cursor.getString(6));
				this.roads.setText(cursor.getString(7));
				this.cities.setText(cursor.getString(8));
				this.settlements.setText(cursor.getString(9));
				cursor.close();
			}
		}
	}
	
	/**
	 * Splits a stored full name, which insertPlayer joins as first + " " + last, at its first space:
	 * "Ann Lee Smith" gives {"Ann", "Lee Smith"}, and a name with no space is all first name.
	 */
	private static String[] splitName(String name) {
		int space = name.indexOf(' ');
		return space < 0 ? new String[] {name, ""} : new String[] {name.substring(0, space), name.substring(space + 1)};
	}
	
	/**
	 * Parses a decimal integer and returns -1 for empty or non-numeric text, so "" gives -1 and
	 * "7" gives 7.
	 */
	private int getIntFromString(String input) {
		int result = -1;
		try {
			result = Integer.parseInt(input);
		} catch(NumberFormatException e) {
			// not a number: keep -1
		}
		return result;
	}
	
	/**
	 * Hides the sections above the detail level: level 1 hides the high section, level 0 hides
	 * both, and level 2 hides neither.
	 */
	private void  getDetails() {
		if (this.saveGamePosition <= 1) {
			this.highDetail.setVisibility(LinearLayout.GONE);
			if (this.saveGamePosition == 0) {
				this.mediumDetail.setVisibility(LinearLayout.GONE);
			}
		}
	}
	
	/**
	 * Shows a non-cancelable help dialog whose Ok button only closes it, and keeps it in alert for
	 * onPause.
	 */
	private void showDialog(int title, int msg) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    
	    builder.setMessage(msg)
	    	   .setTitle(title)
	           .setCancelable(false)
	           .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface dialog, int id) {
	               }
	           });
	    this.alert = builder.create();
	    this.alert.show();
	}
	
	/**
	 * Fills the name spinner with saved players' names and returns whether there was at least one.
	 */
	private boolean loadSpinnerData() {
        List<String> lables = this.db.getPlayersNames();
         
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, lables);
         
        // Drop down layout style
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
         
        // attaching data adapter to spinner
        this.nameSpinner.setAdapter(dataAdapter);
        
        return (!lables.isEmpty());
    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the use-saved checkbox is registered with this listener. While it is checked, the
		// typed-name fields are replaced by the spinner area, and unchecking reverses that.
		switch(buttonView.getId()) {
			case R.id.useSavedCheck:
				if(isChecked) {
					this.firstNameLayout.setVisibility(LinearLayout.GONE);
					this.lastNameLayout.setVisibility(LinearLayout.GONE);
					this.useSavedLayout.setVisibility(LinearLayout.VISIBLE);
				} else {
					this.useSavedLayout.setVisibility(LinearLayout.GONE);
					this.firstNameLayout.setVisibility(LinearLayout.VISIBLE);
					this.lastNameLayout.setVisibility(LinearLayout.VISIBLE);
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Reads the detail level into saveGamePosition, with 0 as the default when the preference has
	 * never been set.
	 */
	protected void loadPreferences(){
		SharedPreferences mySharedPreferences;

		mySharedPreferences = this.getSharedPreferences("mySharedPrefrences", MODE_PRIVATE);
		this.saveGamePosition = mySharedPreferences.getInt("saveDetail", 0);
	}

}
