/*
 * Serves as the entry screen. On creation it reads two flags from the shared preferences file,
 * shows a welcome dialog on first launch, and writes the file back, clearing the stored roll data
 * unless saveRolls is set. Its buttons open the other screens, and the two dice buttons set the
 * static cities flag, which Dice reads to decide whether the event die is shown and spoken.
 */
package com.IxreMex.catan.buddy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

public class Home extends Activity{
    
    /**
     * Six matches the "Last 6 Rolls:" header and the six sums Dice keeps in its history.
     */
    static final int NUM_ROLLS_STORE = 6;
    /**
     * Static so Dice can read cities directly; onCreate resets it to false, and each dice button
     * sets it before starting Dice.
     */
    public static boolean cities, speak;

    public static float totRolls;
    public static String lastRolls;
    public static float [] rollsArray;
    public static int startHour,endHour,startMinute,endMinute;
    public static boolean firstRun,saveRolls;
    AlertDialog alert;
    public RandomString randString;
    public static Resources res;
    /**
     * The same file name Dice and GraphHolder pass as a literal, so all screens share one store.
     */
    public static final String MYPREFS = "mySharedPrefrences";
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        
        res = getResources();
        randString = new RandomString(res);
        cities = false;
        loadPrefrences();
        
        // firstRun defaults to true and savePrefrences below stores false, so the dialog appears
        // only until the file is first written.
        if(firstRun){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.welcome_msg)
                   .setTitle(R.string.welcome)
                   .setCancelable(false)
                   .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int id) {
                           //do nothing
                       }
                   });
                   
            alert = builder.create();
            alert.show();
        }
        // Runs on every creation, so unless saveRolls is set the stored counts are cleared each
        // time this screen is created, not only on first launch.
        savePrefrences();
     }
    

    @Override
    public void onPause(){
        super.onPause();
        // Dismissing here keeps the dialog from outliving the window of a screen that is leaving.
        if(alert != null)
            alert.dismiss();
    }
    
    @Override
     public void onDestroy(){
         super.onDestroy();
         rollsArray = null;
    }
   

    public void onClick(View view) {
        Intent intent;
        switch(view.getId()){
            case R.id.numbersBtn:
                 intent = new Intent(this, Numbers.class);
                 startActivity(intent);
                 break;
            case R.id.diceBtn:
                cities = false;
                intent = new Intent(this, Dice.class);
                startActivity(intent);
                break;
            case R.id.diceCitiesBtn:
                cities = true;
                intent = new Intent(this, Dice.class);
                startActivity(intent);
                break;
            case R.id.saveGameBtn:
                intent = new Intent(this, SaveGame.class);
                intent.putExtra("gameRowId", -1);
                startActivity(intent);
                break;
            case R.id.viewStatsBtn:
                intent = new Intent(this, ViewStats.class);
                startActivity(intent);
                break;
            case R.id.settingsBtn:
                intent = new Intent(this, Settings.class);
                startActivity(intent);
                break;
        }
    }
    
    public void savePrefrences() {
        SharedPreferences mySharedPreferences = getSharedPreferences(MYPREFS, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        
        editor.putBoolean("firstRun", false);
        // Clears the history text, per-sum counts, total and die faces; zero faces make Dice skip
        // drawing dice on its next start. Start and end times are left unchanged.
        if(!saveRolls){
            
            editor.putString("lastRolls", "Last 6 Rolls:");
            editor.putFloat("two", 0.0f);
            editor.putFloat("three", 0.0f);
            editor.putFloat("four", 0.0f);
            editor.putFloat("five", 0.0f);
            editor.putFloat("six", 0.0f);
            editor.putFloat("seven", 0.0f);
            editor.putFloat("eight", 0.0f);
            editor.putFloat("nine", 0.0f);
            editor.putFloat("ten", 0.0f);
            editor.putFloat("eleven", 0.0f);
            editor.putFloat("twelve", 0.0f);
            editor.putFloat("total", 0.0f);
            
            editor.putInt("die1",0 );
            editor.putInt("die2",0 );
            editor.putInt("die3",0 );
        }
        
        editor.commit();
    }

    public void loadPrefrences() {
        SharedPreferences mySharedPreferences = getSharedPreferences(MYPREFS, Activity.MODE_PRIVATE);
        firstRun = mySharedPreferences.getBoolean("firstRun", true);
        // saveRolls is only read here; a missing key means false, so rolls are cleared by default.
        saveRolls = mySharedPreferences.getBoolean("saveRolls", false);
    }

}
