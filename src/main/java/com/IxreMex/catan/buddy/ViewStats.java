/*
 * Displays game statistics from the database as lists: all games by default, player averages,
 * player totals, or the players of one game. The buttons swap the layout and call fillData, which
 * picks a query and builds a cursor adapter whose column count depends on the detail level saved
 * by the settings screen. The game list is always shown at full detail. Long-pressing a game
 * offers view, edit (in SaveGame) and delete with confirmation. A welcome dialog appears on each
 * creation until dismissed with "Don't show again". The list is refilled on every resume.
 */
package com.IxreMex.catan.buddy;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

public class ViewStats extends ListActivity {
	
	/**
	 * Ids of the long-press menu items, matched in onContextItemSelected.
	 */
	private static final int VIEW_ID = 0;
    private static final int EDIT_ID = 1;
    private static final int DELETE_ID = 2;
    /**
     * Codes for which table is showing; they are passed to fillData and kept in statsView.
     */
    private static final int GAME = 0;
    private static final int PLAYER_AVERAGE = 1;
    private static final int PLAYER_TOTAL = 2;
    private static final int PLAYER_STATS = 3;
    private DBAdapter db;
    private Cursor c;
    private LinearLayout mediumDetail;
    private LinearLayout highDetail;
    /**
     * Detail level read from "saveDetail" in loadPreferences.
     */
    private int saveGamePosition;
    private AlertDialog alert;
    private boolean firstView;
    /**
     * Starts at 0, so the game list is the initial view.
     */
    private int statsView;
    /**
     * Kept in a field because the delete dialog's Yes callback, and onResume while a game's
     * players are showing, read it after the menu has closed.
     */
    private AdapterView.AdapterContextMenuInfo info;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.game_list);
        // Each setContentView creates a new list, so the game layout registers again. The average,
        // total and player-stats tables get no context menu.
        registerForContextMenu(getListView());
        highDetail = (LinearLayout) findViewById(R.id.high);
        mediumDetail = (LinearLayout) findViewById(R.id.medium);
        
        db = new DBAdapter(this);
        db.open();
        
        loadPreferences();
        
        // Ok leaves firstView true, so the dialog shows again on the next creation; only the
        // negative button turns it off.
        if(firstView){
        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.stats_welcome);
            builder.setMessage(R.string.stats_welcome_msg);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int which) {
                       //Do nothing
                   }
               });
            
            builder.setNegativeButton("Don't show again", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int which) {
                       firstView = false;
                       // Commits firstView as false so later creations skip this dialog.
                       savePrefrences();
                       dialog.cancel();
                   }
               });
    	
	        alert = builder.create();
			alert.show();
        }
        
        // onResume runs right after and fills the list again, closing the cursor opened here.
        fillData(GAME, 0);
    }
    
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.add(0, VIEW_ID, 0, R.string.menu_view);
        menu.add(0, EDIT_ID, 0, R.string.menu_edit);   
        menu.add(0, DELETE_ID, 0, R.string.menu_delete);
    }
    
    public boolean onContextItemSelected(MenuItem item) {
        Intent i;
        
        switch (item.getItemId()) {
	        case VIEW_ID:
	            // info.id is the adapter row id of the pressed game; it selects which game's
	            // players are queried.
	            info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	            // The new layout replaces the old views, so the header references are fetched
	            // again before fillData changes their visibility.
	            setContentView(R.layout.player_stats_list);
	            highDetail = (LinearLayout) findViewById(R.id.high);
	            mediumDetail = (LinearLayout) findViewById(R.id.medium);
	            statsView = PLAYER_STATS;
	            fillData(statsView, info.id);            
	            return true;
	        case EDIT_ID:
	            AdapterView.AdapterContextMenuInfo editInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	            // No refresh is done here; when SaveGame closes, onResume refills the list with
	            // any edits.
	            i = new Intent(this, SaveGame.class);
	            i.putExtra("gameRowId", editInfo.id);
	            startActivity(i);
	            return true;
	        case DELETE_ID:
	        	info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	        	
	        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.confirm_game_delete);
				builder.setMessage(R.string.confirm_game_delete_msg);
			    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int which) {
			                // The menu is registered only on the game list, so statsView is GAME
			                // here and the refill shows the game list without the deleted row.
			                db.deleteGame(info.id);
							fillData(statsView, 0);
							Toast.makeText(getApplicationContext(), "Game deleted", Toast.LENGTH_SHORT).show();       
			           }
			       });
			    
			    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int which) {
			                Toast.makeText(getApplicationContext(), "I knew you didn't have it in you.", Toast.LENGTH_SHORT).show();
			                dialog.cancel();
			           }
			       });
			    
				alert = builder.create();
				alert.show();
	        	 
	            return true;
        }
        return super.onContextItemSelected(item);
    }
    
    @Override
	public void onPause() {
		super.onPause();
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
		// info is set whenever statsView is PLAYER_STATS, because only the view menu item sets
		// that code, so the game's players are queried again after a resume.
		fillData(statsView, statsView == PLAYER_STATS ? info.id : 0);
	}
    
    public void onClick(View view) {
		switch(view.getId()) {
			case R.id.gameBtn: {
				// Every button replaces the layout, so the header references are fetched again for
				// fillData to hide.
				setContentView(R.layout.game_list);
				highDetail = (LinearLayout) findViewById(R.id.high);
				mediumDetail = (LinearLayout) findViewById(R.id.medium);
				statsView = GAME;
				fillData(statsView, 0);
				registerForContextMenu(getListView());
				break;
			}
			
			case R.id.playerAvgBtn: {
				setContentView(R.layout.player_avg_list);
				highDetail = (LinearLayout) findViewById(R.id.high);
				mediumDetail = (LinearLayout) findViewById(R.id.medium);
				statsView = PLAYER_AVERAGE;
				fillData(statsView, 0);
				break;
			}
			
			case R.id.playerTotBtn: {
				setContentView(R.layout.player_total_list);
				highDetail = (LinearLayout) findViewById(R.id.high);
				mediumDetail = (LinearLayout) findViewById(R.id.medium);
				statsView = PLAYER_TOTAL;
				fillData(statsView, 0);
				break;
			}
		}
	}
    
    /**
     * Chooses a query from tableView, where id matters only for PLAYER_STATS, then binds columns
     * "col_1".."col_n" of the cursor to matching row views.
     */
    private void fillData(int tableView, long id) {
    	
    	SimpleCursorAdapter games;
    	int tempSaveGamePosition;
    	
    	// The list's new cursor replaces the old one, which is closed first
    	if (c != null)
    		c.close();
    	
    	switch(tableView) {
	    	case GAME: {
	    		c = db.getAllGameItems();
	    		break;
	    	}
	    	
	    	case PLAYER_AVERAGE: {
	    		c = db.getAllPlayerAverages();
	    		break;
	    	}
	    	
	    	case PLAYER_TOTAL: {
	    		c = db.getAllPlayerTotals();
	    		break;
	    	}
	    	
	    	case PLAYER_STATS: {
	    		c = db.getPlayerStats(id);
	    		break;
	    	}
	    	
	    	default: {
	    		c = db.getAllGameItems();
	    		break;
	    	}
    	}
    	
    	// Example: saveDetail 1 shows player averages with seven columns and the high header
    	// hidden, while the game list ignores it and uses game_row with twelve columns.
    	tempSaveGamePosition = saveGamePosition;
    	
    	// The game list is always shown in full detail
    	if(tableView == GAME) {
    		tempSaveGamePosition = 2;
    	}
    	
    	// Headers are only hidden here, never shown again; each layout switch supplies fresh
    	// header views, so a lower level does not carry over.
    	switch(tempSaveGamePosition) {
			// Level 0 hides both extra headers and binds four columns, or two for one game's
			// players.
			case 0: {
				highDetail.setVisibility(View.GONE);
				mediumDetail.setVisibility(View.GONE);
				
				if(tableView != PLAYER_STATS){
			        String[] from = new String[] { "col_1", "col_2", "col_3", "col_4"};
			        games = new SimpleCursorAdapter(this, R.layout.table_row_low, c, from,
			        		new int[] {R.id.col_1, R.id.col_2, R.id.col_3, R.id.col_4});
				}
				else {
					String[] from = new String[] { "col_1", "col_2"};
			        games = new SimpleCursorAdapter(this, R.layout.table_row_player_low, c, from,
			        		new int[] {R.id.col_1, R.id.col_2});
				}
		         
				break;
			}
			
			// Level 1 keeps the medium header and binds seven columns, or five for one game's
			// players.
			case 1: {
				highDetail.setVisibility(View.GONE);
				
				if(tableView != PLAYER_STATS){
			        String[] from = new String[] { "col_1", "col_2", "col_3", "col_4", "col_5", "col_6", "col_7"};
			        games = new SimpleCursorAdapter(this, R.layout.table_row_medium, c, from,
	        		new int[] {R.id.col_1, R.id.col_2, R.id.col_3, R.id.col_4, R.id.col_5, R.id.col_6, R.id.col_7});
				}
				else {
					String[] from = new String[] { "col_1", "col_2", "col_3", "col_4", "col_5"};
			        games = new SimpleCursorAdapter(this, R.layout.table_row_player_medium, c, from,
	        		new int[] {R.id.col_1, R.id.col_2, R.id.col_3, R.id.col_4, R.id.col_5});
				}
				
		        break;
			}
			
			// Any other level, such as 2, keeps both headers and binds eleven columns, twelve for
			// the game list, or nine for one game's players.
			default: {
				if(tableView != PLAYER_STATS){
					if(tableView != GAME) {
				        String[] from = new String[] { "col_1", "col_2", "col_3", "col_4", "col_5", "col_6", "col_7", 
				        		"col_8", "col_9", "col_10", "col_11"};
				        games = new SimpleCursorAdapter(this, R.layout.table_row_high, c, from,
				        		new int[] {R.id.col_1, R.id.col_2, R.id.col_3, R.id.col_4, R.id.col_5, R.id.col_6, R.id.col_7, 
				        		R.id.col_8, R.id.col_9, R.id.col_10, R.id.col_11});	
					}
					else {
						String[] from = new String[] { "col_1", "col_2", "col_3", "col_4", "col_5", "col_6", "col_7", 
				        		"col_8", "col_9", "col_10", "col_11", "col_12"};
				        games = new SimpleCursorAdapter(this, R.layout.game_row, c, from,
				        		new int[] {R.id.col_1, R.id.col_2, R.id.col_3, R.id.col_4, R.id.col_5, R.id.col_6, R.id.col_7, 
				        		R.id.col_8, R.id.col_9, R.id.col_10, R.id.col_11, R.id.col_12});	
					}
			        
				}
				else {
					String[] from = new String[] { "col_1", "col_2", "col_3", "col_4", "col_5", "col_6", "col_7", 
			        		"col_8", "col_9"};
			        games = new SimpleCursorAdapter(this, R.layout.table_row_player_high, c, from,
			        		new int[] {R.id.col_1, R.id.col_2, R.id.col_3, R.id.col_4, R.id.col_5, R.id.col_6, R.id.col_7, 
			        		R.id.col_8, R.id.col_9});	
				}
				
		        break;
			}
		}
		
        // Assign adapter to this activity
        setListAdapter(games);
    }
    
    protected void loadPreferences() {
		// Reads the file the settings screen writes to; "saveDetail" defaults to 0 and "firstView"
		// to true.
		SharedPreferences mySharedPreferences = getSharedPreferences("mySharedPrefrences", MODE_PRIVATE);
		saveGamePosition = mySharedPreferences.getInt("saveDetail",0);
		firstView = mySharedPreferences.getBoolean("firstView",true);
	}
    
    public void savePrefrences() {
		// Only firstView is written, so the detail level stays under the settings screen's
		// control.
		SharedPreferences mySharedPreferences = getSharedPreferences("mySharedPrefrences", MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putBoolean("firstView", firstView);
		editor.commit();
	}
}
