/*
 * Draws a bar chart of roll counts for sums 2 to 12 on black, in eleven equal columns, with each
 * sum below its bar and its count above. Bar height is the sum's share of the total rolls, and the
 * counts are cloned at construction, so later changes to the caller's array do not alter the
 * chart.
 */
package com.IxreMex.catan.buddy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class Graph extends View{
    Bitmap background;
    Canvas canvas;
    private Paint paint;
    private float [] rollsArray;
    private float totRolls;
    
    public Graph(Context context, float [] rollsArray, float totRolls) {
        super(context);
        
        this.rollsArray = rollsArray.clone();
        this.totRolls = totRolls;

        paint = new Paint();
        paint.setTextSize(20);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
     }
    
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        // Bars top out 40 px from the top and end 80 px above the bottom. For height 930,
        // maxHeight is 800, and a sum with 10 of 40 rolls gets 0.25 × 800 = 200, so top = 840 −
        // 200 = 640.
        float maxHeight = canvas.getHeight()-130;
        float width = canvas.getWidth();
        float height = canvas.getHeight();
        float top;
        canvas.drawColor(Color.BLACK);
        paint.setColor(0xff87ceeb);
        for(int i =2; i < 13; i++){
            if((totRolls != 0) && (rollsArray [i-2] != 0.0f)){
                top = ((rollsArray [i-2]/totRolls)*maxHeight);
                top = (40+maxHeight)-top;
            }
            else
                top = height-81;
            canvas.drawText(Integer.toString(i), (width/11)*(i-1.5f), height-50, paint);
            //left,top,right,bottom
            canvas.drawRect(((width/11)*(i-2))+1,top,((width/11)*(i-1))-1,height-80,paint);
            canvas.drawText(Integer.toString((int)rollsArray[i-2]), (width/11)*(i-1.5f), top-20, paint);
        }
    }

}
