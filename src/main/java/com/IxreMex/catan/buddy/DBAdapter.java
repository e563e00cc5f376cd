/*
 * Keeps the app's record of played games and per-game player results in a local SQLite database
 * with two tables: one row per game and one row per player per game. Each game row holds up to six
 * seat columns pointing at player row ids, plus a name copy for each seat. Callers construct the
 * adapter, call open() before anything else, then insert a game's players first so their returned
 * row ids can be stored in the game row. Read methods return either plain values or cursors over
 * aliased columns. Deleting a game also removes the player rows it points at.
 */
package com.IxreMex.catan.buddy;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DBAdapter 
{
	/**
	 * The game and player tables both use the _id column as their INTEGER PRIMARY KEY, so these
	 * ids are SQLite rowids.
	 */
	static final String GAME_KEY_ID = "_id";
	static final String PLAYER_KEY_ID = "_id";
	
	static final String DATABASE_NAME = "catanBuddyDatabase";
	static final String GAME_TABLE = "game_table";
	static final String PLAYER_TABLE = "player_table";
	/**
	 * Any change to this number triggers onUpgrade, which drops both tables and all their rows.
	 */
	static final int DATABASE_VERSION = 1;

	//game table columns
	static final String  DATE_COL = "date";
	static final String  GAME_TYPE_COL = "game_type";
	static final String  START_TIME_COL = "start_time";
	static final String  END_TIME_COL = "end_time";
	static final String  TOTAL_ROLLS_COL = "total_rolls";
	static final String  FIRST_COL = "first";
	static final String  SECOND_COL = "second";
	static final String  THIRD_COL = "third";
	static final String  FOURTH_COL = "fourth";
	static final String  FIFTH_COL = "fifth";
	static final String  SIXTH_COL = "sixth";
	static final String  FIRST_NAME_COL = "first_name";
	static final String  SECOND_NAME_COL = "second_name";
	static final String  THIRD_NAME_COL = "third_name";
	static final String  FOURTH_NAME_COL = "fourth_name";
	static final String  FIFTH_NAME_COL = "fifth_name";
	static final String  SIXTH_NAME_COL = "sixth_name";
	static final String  NUM_PLAYERS_COL = "num_players";
	static final String  COMMENTS_COL = "comments";

	//player table columns
	static final String  NAME_COL = "name";
	static final String  GAMES_PLAYED_COL = "games_played";
	static final String  WINS_COL = "wins";
	static final String  ENDING_VP_COL = "ending_vp";
	static final String  LONGEST_ROAD_COL = "longest_road";
	static final String  LARGEST_ARMY_COL = "largest_army";
	static final String  DEV_VP_COL = "dev_vp";
	static final String  SOLDIER_COL = "soldiers";
	static final String  ROAD_COL = "road";
	static final String  CITY_COL = "city";
	static final String  SETTLEMENT_COL = "settlement";


	/**
	 * Static, so it is shared by every instance; the context passed to the most recent constructor
	 * is the one open() uses.
	 */
	private static Context mCtx = null;
	private DatabaseHelper mDbHelper;
	/**
	 * Set only by open(); every query method and isOpen() dereference it, so they need open() to
	 * have run first.
	 */
	private SQLiteDatabase mDb;

	public DBAdapter(Context ctx) {
		mCtx = ctx;
	}

	/**
	 * Builds the helper and gets a writable handle, which creates both tables on first use through
	 * onCreate. Returns this so construction and opening can be chained.
	 */
	public DBAdapter open() throws SQLException {
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public boolean isOpen() {
		return mDb.isOpen();
	}

	/**
	 * Closing the helper also closes the handle it gave out in open().
	 */
	public void close() {
		mDbHelper.close();
	}

	/**
	 * Drops both tables and recreates them empty through the helper's onCreate, removing every
	 * game and player row.
	 */
	public void clearDB() {

		mDb.execSQL("DROP TABLE IF EXISTS " + GAME_TABLE);
		mDb.execSQL("DROP TABLE IF EXISTS " + PLAYER_TABLE);
		mDbHelper.onCreate(mDb);
	}

	//inserts new row for game item in game_table
	public long insertGame(GameItem _game)
	{

		// Unset fields come from the GameItem as the sentinel "EMPTY1234" for strings or -1 for
		// numbers; those keys are simply not put, so the matching columns stay NULL.
		ContentValues newGameValues = new ContentValues();
		String startTime;
		String endTime;
		int totalRolls;
		long first;
		long second;
		long third;
		long fourth;
		long fifth;
		long sixth;
		String first_name;
		String second_name;
		String third_name;
		String fourth_name;
		String fifth_name;
		String sixth_name;
		int numPlayers;
		String comments;

		//Put the values in
		newGameValues.put(DATE_COL, _game.getDate());

		//get the variables from the GameItem passed
		startTime = _game.getStartTime();
		endTime = _game.getEndTime();
		totalRolls = _game.getTotalRolls();
		first = _game.getFirst();
		second = _game.getSecond();
		third = _game.getThird();
		fourth = _game.getFourth();
		fifth = _game.getFifth();
		sixth = _game.getSixth();
		first_name = _game.getFirstName();
		second_name = _game.getSecondName();
		third_name = _game.getThirdName();
		fourth_name = _game.getFourthName();
		fifth_name = _game.getFifthName();
		sixth_name = _game.getSixthName();
		numPlayers = _game.getNumPlayers();
		comments = _game.getComments();

		// Date, game type and player count are always written. The date column is NOT NULL, so the
		// insert fails if no date is put.
		newGameValues.put(GAME_TYPE_COL, _game.getGameType());


		if (!startTime.equals("EMPTY1234")) {
			newGameValues.put(START_TIME_COL, _game.getStartTime());
		}
		if (!endTime.equals("EMPTY1234")) {
			newGameValues.put(END_TIME_COL, _game.getEndTime());
		}
		if (totalRolls != -1) {
			newGameValues.put(TOTAL_ROLLS_COL, totalRolls);
		}
		// A seat holds the player_table row id returned by insertPlayer. For a three-player game
		// whose fourth to sixth seats are -1, those three columns stay NULL.
		if (first != -1L) {
			newGameValues.put(FIRST_COL, first);
		}
		if (!first_name.equals("EMPTY1234")) {
			newGameValues.put(FIRST_NAME_COL, first_name);
		}
		if (!second_name.equals("EMPTY1234")) {
			newGameValues.put(SECOND_NAME_COL, second_name);
		}
		if (!third_name.equals("EMPTY1234")) {
			newGameValues.put(THIRD_NAME_COL, third_name);
		}
		if (!fourth_name.equals("EMPTY1234")) {
			newGameValues.put(FOURTH_NAME_COL, fourth_name);
		}
		if (!fifth_name.equals("EMPTY1234")) {
			newGameValues.put(FIFTH_NAME_COL, fifth_name);
		}
		if (!sixth_name.equals("EMPTY1234")) {
			newGameValues.put(SIXTH_NAME_COL, sixth_name);
		}
		if (second != -1L) {
			newGameValues.put(SECOND_COL, second);
		}
		if (third != -1L) {
			newGameValues.put(THIRD_COL, third);
		}
		if (fourth != -1L) {
			newGameValues.put(FOURTH_COL, fourth);
		}
		if (fifth != -1L) {
			newGameValues.put(FIFTH_COL, fifth);
		}
		if (sixth != -1L) {
			newGameValues.put(SIXTH_COL, sixth);
		}
		newGameValues.put(NUM_PLAYERS_COL, numPlayers);
		if (!comments.equals("EMPTY1234")) {
			newGameValues.put(COMMENTS_COL, comments);
		}

		// write data into database
		return mDb.insert(GAME_TABLE,null, newGameValues);
	}

	//Inserts a new row in player_table
	public long insertPlayer(PlayerItem _player)
	{
		// Each call adds a fresh row even for a name already stored, so one person has one row per
		// game played.
		ContentValues newPlayerValues = new ContentValues();
		String name;
		int wins;
		int endingVPs;
		int devVPs;
		int soldiers;
		int roads;
		int cities;
		int settlements;
		int longestRoad;
		int largestArmy;

		//get the wins/endingVP/etc and name (merge the first and last into a displayname)

		wins = _player.getWins();
		endingVPs = _player.getEndingVPs();
		devVPs = _player.getDevVPs();
		soldiers = _player.getSoldiers();
		roads = _player.getRoads();
		cities = _player.getCities();
		settlements = _player.getSettlements();
		longestRoad = _player.getLongestRoad();
		largestArmy = _player.getLargestArmy();

		//Name is displayName=firstName + " " + lastName
		name = _player.getFirstName() + " " + _player.getLastName();

		newPlayerValues.put(NAME_COL, name);
		newPlayerValues.put(WINS_COL, wins);
		// Always 1, so summing this column over a name's rows counts that person's games.
		newPlayerValues.put(GAMES_PLAYED_COL, 1);

		//only add values that aren't the defaults (-1)
		if (endingVPs != -1) {
			newPlayerValues.put(ENDING_VP_COL, endingVPs);
		}
		if (devVPs != -1)  {
			newPlayerValues.put(DEV_VP_COL, devVPs);
		}
		if (soldiers != -1)  {
			newPlayerValues.put(SOLDIER_COL, soldiers);
		}
		if (roads != -1)  {
			newPlayerValues.put(ROAD_COL, roads);
		}
		if (cities != -1)  {
			newPlayerValues.put(CITY_COL, cities);
		}
		if (settlements != -1)  {
			newPlayerValues.put(SETTLEMENT_COL, settlements);
		}
		if (largestArmy != -1)  {
			newPlayerValues.put(LARGEST_ARMY_COL, largestArmy);
		}
		if (longestRoad != -1)  {
			newPlayerValues.put(LONGEST_ROAD_COL, longestRoad);
		}

		// Returns the new row id, which the caller stores in a game's seat column, or -1 on
		// failure.
		return mDb.insert(PLAYER_TABLE,null, newPlayerValues);
	}

	//Get the name from the player_table row with a rowID matching the one passed in
	public String getPlayer(long _rowIndex)  	{

		// Returned unchanged when no row has this id, so callers get the same sentinel used for
		// unset strings elsewhere.
		String playerName = "EMPTY1234";
		String[] columns = {PLAYER_KEY_ID, NAME_COL};
		Cursor c = mDb.query(true, PLAYER_TABLE, columns, PLAYER_KEY_ID + "=" + _rowIndex, null, null, null, null, null);

		if ((c.getCount() != 0) && (c.moveToFirst())) {
			playerName = c.getString(1);

		}
		c.close();

		return playerName;
	}
	
	//Get the first row from the player_table with a rowID
	public Cursor getPlayerCursor(long rowId) throws SQLException 
	{
		String [] columns = {PLAYER_KEY_ID, NAME_COL, ENDING_VP_COL, LARGEST_ARMY_COL, LONGEST_ROAD_COL,
				DEV_VP_COL, SOLDIER_COL, ROAD_COL, CITY_COL, SETTLEMENT_COL};
		// Positioned on the first row before returning. If no row matches, the cursor is empty, so
		// callers should check its count. The caller owns the cursor and must close it.
		Cursor c = mDb.query(true, PLAYER_TABLE, columns, PLAYER_KEY_ID + "=" + rowId, null, null, null, null, null);

		if (c != null) {

			c.moveToFirst();
		}
		return c;
	}

	//Get the first row from the game_table with a rowID
	public Cursor getGame(long rowId) throws SQLException 
	{		
		//get the first game row that matches rowId
		String [] columns = {GAME_KEY_ID, DATE_COL, START_TIME_COL, END_TIME_COL, TOTAL_ROLLS_COL,
					GAME_TYPE_COL, NUM_PLAYERS_COL, COMMENTS_COL};

		// Same contract as getPlayerCursor: positioned on the first row, possibly empty, closed by
		// the caller.
		Cursor c = mDb.query(true, GAME_TABLE, columns, GAME_KEY_ID + "=" + rowId, null, null, null, null, null);

		if (c != null) {

			c.moveToFirst();

		}
		return c;
	}

	//return an array of player's rowIds from the game_table with a rowID matching the parameter passed in
	public Long[] getAllPlayersRowId(long _rowIndex)
	{
		// Index 0 to 5 hold the first to sixth seat. If the game id matches no row, every element
		// stays null.
		Long[] playerIds = new Long[6]; 

		String selectQuery = "SELECT " + GAME_KEY_ID + ", " + FIRST_COL + ", " + SECOND_COL + ", " + THIRD_COL +
				", " + FOURTH_COL + ", " + FIFTH_COL + ", " + SIXTH_COL + " FROM " + GAME_TABLE + 
				" WHERE " + GAME_KEY_ID + "=" + _rowIndex;

		Cursor cursor = mDb.rawQuery(selectQuery, null);

		//Get the row ids for each player
		if (cursor.moveToFirst()) {

			// Starts at 1 because column 0 is _id. A NULL seat is read back as 0, which callers
			// such as deletePlayersFromGame treat as an empty seat.
			for (int i=1; i<7; i++) {
				playerIds[i-1] = cursor.getLong(i);
			}

		}
		cursor.close();
		return playerIds;
	}

	//Get player names from the player table
	public List<String> getPlayersNames()
	{
		List<String> playerList = new ArrayList<String>();
		// Select All Query
		String selectQuery = "SELECT "+ NAME_COL +" FROM " + PLAYER_TABLE + " GROUP BY " + NAME_COL + " ORDER BY " + NAME_COL;

		Cursor cursor = mDb.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				String playerName = cursor.getString(0);
				playerList.add(playerName);

			} while (cursor.moveToNext());
		}

		// closing connection
		cursor.close();

		return playerList;
	}

	//get a cursor over all the data from the game_table
	public Cursor getAllGameItems()
	{    

		//Query all games, newest first
		String selectQuery = "SELECT " + GAME_KEY_ID + ", " + 
				DATE_COL + " AS col_1, " + GAME_TYPE_COL + " AS col_2, " + START_TIME_COL + " AS col_3, " +
				END_TIME_COL + " AS col_4, " + TOTAL_ROLLS_COL + " AS col_5, " + FIRST_NAME_COL +
				" AS col_6, " + SECOND_NAME_COL + " AS col_7, " + THIRD_NAME_COL + " AS col_8" + 
				", "+ FOURTH_NAME_COL + " AS col_9, " +	FIFTH_NAME_COL + " AS col_10, " + SIXTH_NAME_COL + " AS col_11, " +
				COMMENTS_COL + " AS col_12 " + 
				" FROM " + GAME_TABLE + " ORDER BY " + GAME_KEY_ID + " DESC;";

		// The columns are renamed col_1 to col_12 in selected order, so callers must read them by
		// these aliases. Ordering by _id descending lists the most recently inserted games first
		// while rowids keep growing.
		return mDb.rawQuery(selectQuery, null);
	}

	//Delete a game from the game table and the associated player's from the player table
	public boolean deleteGame(long rowId)
	{
		//delete players in this game from the player table
		deletePlayersFromGame(rowId);

		//delete the game from the game table
		return (mDb.delete(GAME_TABLE, GAME_KEY_ID + "="+rowId, null) >0);
	}

	//Delete all players of a game from the player_table
	private void deletePlayersFromGame(long rowId)
	{
		//get players of the game to be deleted
		String [] columns = {GAME_KEY_ID, FIRST_COL, SECOND_COL, THIRD_COL, FOURTH_COL, FIFTH_COL, SIXTH_COL};
		Cursor c = mDb.query(true, GAME_TABLE, columns, GAME_KEY_ID + "=" + rowId, null, null, null, null, null);

		//Delete all players of the game in the player_table
		if (c.moveToFirst()) {

			for (int i=1; i<7; i++) {

				// Empty seats are stored as NULL and come back as 0, so the check skips them and
				// deletes only real player rows.
				Long playerId =  c.getLong(i);
				if (playerId != 0L) {
					mDb.delete(PLAYER_TABLE, PLAYER_KEY_ID + "=" + playerId, null);
				}
			}
		}
		c.close();
	}

	//Get the stats of the players of the game with the given rowID
	public Cursor getPlayerStats(long rowId)
	{
		Cursor player_cursor;

		String [] columns = {GAME_KEY_ID, FIRST_COL, SECOND_COL, THIRD_COL, FOURTH_COL, FIFTH_COL, SIXTH_COL};
		Cursor c = mDb.query(true, GAME_TABLE, columns, GAME_KEY_ID + "=" + rowId, null, null, null, null, null);

		//Get player stats from the game
		String selectQuery = "SELECT " + PLAYER_KEY_ID + ", " +  
				NAME_COL + " AS col_1, " + ENDING_VP_COL + " AS col_2, " + LARGEST_ARMY_COL + " AS col_3, " +
				LONGEST_ROAD_COL + " AS col_4, " + DEV_VP_COL + " AS col_5, " + SOLDIER_COL + " AS col_6, " +
				ROAD_COL + " AS col_7, " + CITY_COL + " AS col_8, " + SETTLEMENT_COL + " AS col_9 " +  
				" FROM " + PLAYER_TABLE + " WHERE 0";

		//concatenate search criteria; the leading 0 matches no row, so each seated player adds
		//" OR _id=..." and a missing game or one with no seated players gives an empty cursor
		if (c.moveToFirst()) {

			for (int i=1; i<7; i++) {
				long playerID = c.getLong(i);
				if (playerID != 0L) {
					selectQuery +=" OR " + PLAYER_KEY_ID + "=" + playerID;

				}
			}
		}

		// Rows of this game sharing the same name collapse into one, and the list is ordered by
		// ending victory points, highest first. Example: seats 3 and 7 give "... WHERE 0 OR _id=3
		// OR _id=7 GROUP BY col_1 ORDER BY col_2 DESC;".
		selectQuery +=" GROUP BY " + "col_1" + " ORDER BY " + "col_2" + " DESC;";

		c.close();
		// The game cursor is closed first because only the built query string is still needed. The
		// returned player cursor belongs to the caller.
		player_cursor = mDb.rawQuery(selectQuery, null);

		return player_cursor;		
	}

	//get the averaged stats of all players
	public Cursor getAllPlayerAverages()
	{
		// Groups all rows by name. AVG skips NULL values, so a statistic left out at insert time
		// does not count as zero: ending VP values 10, NULL and 6 average to 8. col_2 sums the 1s
		// from games_played to count games, and rows are ordered by average wins, highest first.
		// _id is not aggregated, so SQLite takes it from one row of each group.
		String getAllPlayersQuery = 
				"SELECT " + PLAYER_KEY_ID + ", " + 
						NAME_COL + " AS col_1, " + 
						"SUM (" + GAMES_PLAYED_COL + ")AS col_2, " +
						"AVG (" + WINS_COL + ") AS col_3, " +
						"AVG (" + ENDING_VP_COL + ") AS col_4, " +
						"AVG (" + LARGEST_ARMY_COL + ") AS col_5, " +
						"AVG (" + LONGEST_ROAD_COL + ") AS col_6, " +
						"AVG (" + DEV_VP_COL + ") AS col_7, " +
						"AVG (" + SOLDIER_COL + ") AS col_8, " +
						"AVG (" + ROAD_COL + ") AS col_9, " +
						"AVG (" + CITY_COL + ") AS col_10, " +
						"AVG (" + SETTLEMENT_COL + ") AS col_11" +  
						" FROM " + PLAYER_TABLE + 
						" GROUP BY col_1 ORDER BY col_3 DESC;";

		return mDb.rawQuery(getAllPlayersQuery, null); 
	}

	//get the summed stats of all players
	public Cursor getAllPlayerTotals()
	{
		// Same grouping, aliases and ordering as getAllPlayerAverages but with SUM, so the list is
		// ordered by total wins. SUM over a group whose values are all NULL gives NULL rather than
		// 0.
		String getAllPlayersQuery = 
				"SELECT " + PLAYER_KEY_ID + ", " + 
						NAME_COL + " AS col_1, " + 
						"SUM (" + GAMES_PLAYED_COL + ")AS col_2, " +
						"SUM (" + WINS_COL + ") AS col_3, " +
						"SUM (" + ENDING_VP_COL + ") AS col_4, " +
						"SUM (" + LARGEST_ARMY_COL + ") AS col_5, " +
						"SUM (" + LONGEST_ROAD_COL + ") AS col_6, " +
						"SUM (" + DEV_VP_COL + ") AS col_7, " +
						"SUM (" + SOLDIER_COL + ") AS col_8, " +
						"SUM (" + ROAD_COL + ") AS col_9, " +
						"SUM (" + CITY_COL + ") AS col_10, " +
						"SUM (" + SETTLEMENT_COL + ") AS col_11" +  
						" FROM " + PLAYER_TABLE + 
						" GROUP BY col_1 ORDER BY col_3 DESC;";

		return mDb.rawQuery(getAllPlayersQuery, null); 
	}

	//The Database helper class
	private static class DatabaseHelper extends SQLiteOpenHelper 
	{

		DatabaseHelper(Context context) {
			// Opens or creates the database file under DATABASE_NAME and compares its stored
			// version with DATABASE_VERSION to decide whether onUpgrade runs.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Runs when the database file is first created and is also called directly by clearDB
		 * after the drops. Seat columns reference player_table ids, and each seat is paired with a
		 * name column so a game row keeps readable names on its own.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {

			//Create the game_table	
			db.execSQL("CREATE TABLE "+ GAME_TABLE + 
					"("+
					GAME_KEY_ID + " INTEGER PRIMARY KEY, " +
					DATE_COL + " STRING NOT NULL, " +
					GAME_TYPE_COL + " STRING, " +
					START_TIME_COL + " STRING, " +
					END_TIME_COL + " STRING, " +
					TOTAL_ROLLS_COL + " STRING, " +
					FIRST_COL + " LONG, " +
					FIRST_NAME_COL + " STRING, " +
					SECOND_COL + " LONG, " +
					SECOND_NAME_COL + " STRING, " +
					THIRD_COL + " LONG, " +
					THIRD_NAME_COL + " STRING, " +
					FOURTH_COL  + " LONG, " +
					FOURTH_NAME_COL + " STRING, " +
					FIFTH_COL + " LONG, " +
					FIFTH_NAME_COL + " STRING, " +
					SIXTH_COL + " LONG, " +
					SIXTH_NAME_COL + " STRING, " +
					NUM_PLAYERS_COL + " INT, " +
					COMMENTS_COL + " STRING, " +

					// foreign key
					"FOREIGN KEY (" + FIRST_COL  +  ") REFERENCES " +
					PLAYER_TABLE + "(" + PLAYER_KEY_ID + "), " +

					"FOREIGN KEY (" + SECOND_COL  +  ") REFERENCES " +
					PLAYER_TABLE + "(" + PLAYER_KEY_ID + "), " +

					"FOREIGN KEY (" + THIRD_COL  +  ") REFERENCES " +
					PLAYER_TABLE + "(" + PLAYER_KEY_ID + "), " +

					"FOREIGN KEY (" + FOURTH_COL  +  ") REFERENCES " +
					PLAYER_TABLE + "(" + PLAYER_KEY_ID + "), " +

					"FOREIGN KEY (" + FIFTH_COL  +  ") REFERENCES " +
					PLAYER_TABLE + "(" + PLAYER_KEY_ID + "), " +

					"FOREIGN KEY (" + SIXTH_COL  +  ") REFERENCES " +
					PLAYER_TABLE + "(" + PLAYER_KEY_ID + ")" +
					");");

			//Create player table
			db.execSQL("CREATE TABLE "+ PLAYER_TABLE + 
					"("+
					PLAYER_KEY_ID + " INTEGER PRIMARY KEY, "+
					NAME_COL + " STRING NOT NULL, " +
					GAMES_PLAYED_COL + " INT, " + 
					WINS_COL + " INT, " + 
					ENDING_VP_COL + " INT, " + 
					LARGEST_ARMY_COL + " INT, " + 
					LONGEST_ROAD_COL+ " INT, " + 
					DEV_VP_COL + " INT, " +
					SOLDIER_COL + " INT, " + 
					ROAD_COL + " INT, " + 
					CITY_COL + " INT, " + 
					SETTLEMENT_COL+ " INT" +
					");");	
		}

		/**
		 * Upgrades keep no data: both tables are dropped and rebuilt empty with the current
		 * schema.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			db.execSQL("DROP TABLE IF EXISTS " + GAME_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + PLAYER_TABLE);

			onCreate(db);
		}
	}
}
