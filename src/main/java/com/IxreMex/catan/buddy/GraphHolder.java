/*
 * Shows the roll chart full screen: onCreate reads the eleven per-sum counts and the total from
 * the shared preferences file and passes them to a Graph view, which becomes the whole content.
 */
package com.IxreMex.catan.buddy;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

public class GraphHolder extends Activity{
    private float [] rollsArray;
    private Graph graph;
    private float totRolls;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rollsArray = new float [11];
        
        // Dice saves these keys in its onPause before this activity is created, so the chart
        // includes the latest roll; missing keys read as 0 and draw as empty bars.
        loadPreferences();
        
        graph = new Graph(this,rollsArray, totRolls);
        setContentView(graph);
     }
    
    protected void loadPreferences() {
        SharedPreferences mySharedPreferences = getSharedPreferences("mySharedPrefrences", Activity.MODE_PRIVATE);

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
    }

}
