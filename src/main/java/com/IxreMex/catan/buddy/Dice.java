/*
 * Runs the dice screen. Each roll press draws two number dice and a third event die, adds the sum
 * to a per-sum tally, and updates the tally labels, a six-roll history line and the session times.
 * It then shows an optional quote and speaks the result. Counts, history text, times and die faces
 * live in the shared preferences file: loadPreferences fills the fields in onCreate before the
 * display is rebuilt, and savePrefrences writes them back in onPause. onPause also releases the
 * speech engine so onResume can make a new one, and the event die is drawn and spoken only when
 * Home.cities is set.
 */
package com.IxreMex.catan.buddy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.StringTokenizer;

public class Dice extends Activity implements TextToSpeech.OnInitListener{

    //values for the dice rolled and total rolled
    ImageView [] imageDice = new ImageView[3];
    /**
     * rollsView is reused as a scratch reference: updateTally and updateLastRolls point it at
     * whichever label they are writing.
     */
    private TextView rollsView, textView;
    /**
     * Last faces rolled, each 1 to 6; 0 means no roll is stored yet, and onCreate then skips
     * drawing.
     */
    private int [] dice;
    /**
     * Count of rolls per sum, with sum s at index s-2, so 11 slots cover sums 2 to 12; floats
     * because they are stored with putFloat.
     */
    private float [] rollsArray;
    private float totRolls;
    /**
     * Read from preferences with a default of true, but never written back by this class.
     */
    private boolean speak,showQuotes;
    private TextToSpeech tts;
    //local vars used in methods
    private int rollValue;
    /**
     * Text of the history label: three header words followed by up to six sums, newest first.
     */
    private String lastRolls;
    private StringTokenizer tokens;
    private RandomString randString;
    /**
     * Hour and minute of the first roll since the total was zero, and of the latest roll; saved
     * with the counts.
     */
    private int startHour,endHour,startMinute,endMinute;
    private static Resources res;
    

    @Override
    public void onPause(){
        super.onPause();
        if(tts != null) {
            tts.stop();
            tts.shutdown();
            // Nulling the engine lets onResume tell that a new one must be created.
            tts = null;
        }
        // Android finishes this onPause before GraphHolder is created when this screen starts it,
        // and commit writes synchronously, so the graph reads current counts.
        savePrefrences();
    }
    
    @Override
    public void onResume(){
        super.onResume();
        // onResume also runs right after onCreate, where tts is already set, so this check
        // prevents a second engine.
        if(tts == null){
            tts =new TextToSpeech(this, this);
        }
        
    }
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dice);
        
        res = getResources();
        //create the quote generator and the text to speech
        randString = new RandomString(res);
        tts = new TextToSpeech(this, this);

        rollsView = (TextView) findViewById(R.id.textTwo);
        textView = (TextView) findViewById(R.id.quote);

        rollsArray = new float [11];
        dice = new int[3];
        imageDice[0]=(ImageView) findViewById(R.id.die1);
        imageDice[1]=(ImageView) findViewById(R.id.die2);
        imageDice[2]=(ImageView) findViewById(R.id.die3);
        
        // Must run after rollsArray and dice are allocated, since it writes into both.
        loadPreferences();
        // Zero faces mean no saved roll (the default, or after Home clears the stored values), so
        // the dice keep their layout images.
        if(dice[0] != 0 && dice[1] != 0){
            setDice();
        }
        // Rewrites every tally label from the loaded counts; first=true makes updateLastRolls show
        // the saved history as is instead of inserting a roll.
        for(int i = 2; i < 13; i++)
            updateTally(i,true);
        
        if(!Home.cities)
            imageDice[2].setVisibility(View.GONE);

        if(!showQuotes){
            textView.setVisibility(View.GONE);
        }
        
        
     }

    public void onClick(View view) {
        switch(view.getId()){
            case R.id.rollBtn:
                 getDiceValue();
                 break;
            case R.id.graphBtn:
                Intent graphIntent = new Intent(this, GraphHolder.class);
                startActivity(graphIntent);
                break;
        }
    }
    
    /**
     * Rolls all three dice even in the plain game, then updates counts, times, quote, images and
     * speech in that order.
     */
    public void getDiceValue(){
        Random r = new Random();
        
        for(int i = 0; i < 3; i++){
            dice[i] = r.nextInt(6) + 1;
        }
        // Only the two number dice make the sum: faces 3 and 4 give 7, which increments
        // rollsArray[5].
        rollValue = dice[0]+dice[1];
        rollsArray[rollValue-2]++;
        totRolls++;
        
        updateTally(rollValue,false);
        
        Calendar c = Calendar.getInstance(); 
        // totRolls was just incremented, so 1 means this is the first roll since the counts were
        // zero, which marks the start time.
        if(totRolls == 1){
            startHour = c.get(Calendar.HOUR_OF_DAY);
            startMinute = c.get(Calendar.MINUTE);
        }
        
        endHour = c.get(Calendar.HOUR_OF_DAY);
        endMinute = c.get(Calendar.MINUTE);
        
        boolean doubles = false;
        
        if(dice[0] == dice[1])
          doubles = true;
        if(showQuotes){
            String s = randString.getRandomString(rollValue, doubles, totRolls);
            textView.setText(s);
        }
        setDice();
        if(speak){
            if(!Home.cities)
                speakOut(Integer.toString(rollValue));
            else{
                // Faces 1 to 3 name a castle colour and 4 to 6 all name the ship, matching
                // setDice, so the ship comes up half the time.
                if(dice[2]==1)
                    speakOut(Integer.toString(rollValue)+" and blue castle");
                else if (dice[2]==2)
                    speakOut(Integer.toString(rollValue)+" and yellow castle");
                else if (dice[2]==3)
                    speakOut(Integer.toString(rollValue)+" and green castle");
                else
                    speakOut(Integer.toString(rollValue)+" and barbarian ship");

            }
        }
    }
    
    /**
     * A face outside 1 to 6, such as the 0 default, matches no case and leaves that image
     * unchanged.
     */
    public void setDice(){
        switch(dice[0]){
            case 1:
                imageDice[0].setImageResource(R.drawable.red1);
                break;
            case 2:
                imageDice[0].setImageResource(R.drawable.red2);
                break;
            case 3:
                imageDice[0].setImageResource(R.drawable.red3);
                break;
            case 4:
                imageDice[0].setImageResource(R.drawable.red4);
                break;
            case 5:
                imageDice[0].setImageResource(R.drawable.red5);
                break;
            case 6:
                imageDice[0].setImageResource(R.drawable.red6);
                break;
        }
        switch(dice[1]){
            case 1:
                imageDice[1].setImageResource(R.drawable.yellow1);
                break;
            case 2:
                imageDice[1].setImageResource(R.drawable.yellow2);
                break;
            case 3:
                imageDice[1].setImageResource(R.drawable.yellow3);
                break;
            case 4:
                imageDice[1].setImageResource(R.drawable.yellow4);
                break;
            case 5:
                imageDice[1].setImageResource(R.drawable.yellow5);
                break;
            case 6:
                imageDice[1].setImageResource(R.drawable.yellow6);
                break;
        }
        
        if(Home.cities){
            switch(dice[2]){
                case 1:
                    imageDice[2].setImageResource(R.drawable.blue_castle);
                    break;
                case 2:
                    imageDice[2].setImageResource(R.drawable.yellow_castle);
                    break;
                case 3:
                    imageDice[2].setImageResource(R.drawable.green_castle);
                    break;
                case 4:
                case 5:
                case 6:
                    imageDice[2].setImageResource(R.drawable.ship);
                    break;
            }
        }
        else
            imageDice[2].setVisibility(View.GONE);
        
    }
    
    /**
     * Writes the count label for the given sum, then the overall total, then refreshes the history
     * line; only sums 2 to 12 have a label and a slot in rollsArray.
     */
    public void updateTally(int rollValue,boolean first){
        switch(rollValue){
            case 2:
                rollsView = (TextView) findViewById(R.id.textTwo);
                break;
            case 3:
                rollsView = (TextView) findViewById(R.id.textThree);
                break;
            case 4:
                rollsView = (TextView) findViewById(R.id.textFour);
                break;
            case 5:
                rollsView = (TextView) findViewById(R.id.textFive);
                break;
            case 6:
                rollsView = (TextView) findViewById(R.id.textSix);
                break;
            case 7:
                rollsView = (TextView) findViewById(R.id.textSeven);
                break;
            case 8:
                rollsView = (TextView) findViewById(R.id.textEight);
                break;
            case 9:
                rollsView = (TextView) findViewById(R.id.textNine);
                break;
            case 10:
                rollsView = (TextView) findViewById(R.id.textTen);
                break;
            case 11:
                rollsView = (TextView) findViewById(R.id.textEleven);
                break;
            case 12:
                rollsView = (TextView) findViewById(R.id.textTwelve);
                break;
        }
        if(rollsView != null && rollsArray != null){
            // For sum 7 with rollsArray[5] = 3 the label reads "7: 3"; the float count is cast so
            // no decimal part shows.
            rollsView.setText(rollValue+": "+(int)rollsArray[rollValue-2]);
            rollsView = (TextView) findViewById(R.id.textTotal);
            rollsView.setText("Total: "+ (int)totRolls);
            
            updateLastRolls(rollValue,first);
        }
    }
    
    /**
     * Rebuilds the history from the label's current text rather than from the field.
     */
    public void updateLastRolls(int rollValue,boolean first){
        rollsView = (TextView) findViewById(R.id.lastTenDice);
        if(!first){
            lastRolls = rollsView.getText().toString(); 
            // Both delimiter characters are spaces, so one or two spaces both split tokens, and
            // the header words come out as separate tokens.
            tokens = new StringTokenizer(lastRolls,"  ");
            int count = 0;
            // The label must hold at least three tokens, which the default header provides; they
            // are copied back as the header.
            lastRolls = tokens.nextToken();
            lastRolls=lastRolls+" "+tokens.nextToken();
            lastRolls = lastRolls + " " + tokens.nextToken();
            // The new sum goes straight after the header, so the history reads newest first.
            lastRolls = lastRolls +" "+rollValue;
            // Keeps at most five older sums: a header followed by 8 5 9 6 4 11 becomes a header
            // followed by 7 8 5 9 6 4 after rolling 7.
            while(count < 5 && tokens.hasMoreTokens()){
                count++;
                lastRolls = lastRolls +"  "+tokens.nextToken();
            }
            rollsView.setText(lastRolls);
        }
        else{
            // lastRolls holds whatever was loaded or last built, and it is the value that
            // savePrefrences stores.
            rollsView.setText(lastRolls);
        }
    }
    
    public void speakOut(String text) {
          // QUEUE_FLUSH interrupts any announcement still playing, so only the latest roll is
          // heard.
          tts.speak(text,TextToSpeech.QUEUE_FLUSH,null);
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // Runs once the engine reports ready; a toast tells the user when US English or the
            // engine is unavailable.
            int result = tts.setLanguage(Locale.US);
    
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Toast.makeText(this,"Language not supported",Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this,"TTS Initilization Failed",Toast.LENGTH_LONG).show();
        }
    }
    
    /**
     * Missing keys fall back to zero counts, no dice, the bare header text, and speech and quotes
     * turned on.
     */
    protected void loadPreferences() {
        SharedPreferences mySharedPreferences = getSharedPreferences("mySharedPrefrences", Activity.MODE_PRIVATE);
        
        speak = mySharedPreferences.getBoolean("speak",true);
        showQuotes = mySharedPreferences.getBoolean("showQuotes",true);
        lastRolls = mySharedPreferences.getString("lastRolls","Last 6 Rolls:");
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
        
        startHour = mySharedPreferences.getInt("startHour",0);
        endHour = mySharedPreferences.getInt("endHour",0);
        startMinute = mySharedPreferences.getInt("startMinute",0);
        endMinute = mySharedPreferences.getInt("endMinute",0);
        
        dice[0] = mySharedPreferences.getInt("die1", 0);
        dice[1] = mySharedPreferences.getInt("die2", 0);
        dice[2] = mySharedPreferences.getInt("die3", 0);
    }

    /**
     * Writes back the keys loadPreferences reads, except speak and showQuotes.
     */
    protected void savePrefrences() {
        SharedPreferences mySharedPreferences = getSharedPreferences("mySharedPrefrences", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        
        editor.putString("lastRolls",lastRolls);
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
        editor.putInt("die1",dice[0] );
        editor.putInt("die2",dice[1] );
        editor.putInt("die3",dice[2] );
        
        editor.putInt("startHour",startHour);
        editor.putInt("endHour",endHour);
        editor.putInt("startMinute",startMinute);
        editor.putInt("endMinute",endMinute);
        
        editor.commit();
    }


}
