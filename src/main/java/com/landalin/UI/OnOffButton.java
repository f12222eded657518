/*
 * A two-state image button that draws its pressed bitmap with a caption below it. On shows full
 * opacity and the on text; off dims both bitmap and caption to alpha 120, because they share
 * pressPaint. setResources must run first, since it creates the bounds rectangle. setOn or setOff
 * must run before Draw, since they choose the text.
 */
package com.landalin.UI;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class OnOffButton extends ImgButton{
    String txtOn;
    String txtOff;
    String txt;
    Rect txtBounds;
    float txtX;
    float txtY;
    boolean on;

    public OnOffButton(float x, float y, Bitmap pressBitmap, Bitmap normalBmp, int width,int height) {
        super(x,y,pressBitmap,normalBmp,width,height);
    }

    public void setResources(String txtOn,String txtOff,float size){
        txtBounds = new Rect();
        this.txtOn = txtOn;
        this.txtOff = txtOff;
        this.pressPaint.setTextAlign(Paint.Align.CENTER);
        this.pressPaint.setTextSize(size);
        this.pressPaint.setColor(Color.WHITE);
    }

    public void setOn(){
        on = true;
        pressPaint.setAlpha(255);
        txt = txtOn;
        pressPaint.getTextBounds(txt,0,txt.length(),txtBounds);
        txtX = left + pressBmp.getWidth() / 2;
        // The caption is centred under the bitmap, with its baseline one text height plus 5 pixels
        // below the bitmap's bottom.
        txtY = top + pressBmp.getHeight() + txtBounds.height() + 5;
    }

    public void setOff(){
        on = false;
        pressPaint.setAlpha(120);
        txt = txtOff;
        pressPaint.getTextBounds(txt,0,txt.length(),txtBounds);
        txtX = left + pressBmp.getWidth() / 2;
        txtY = top + pressBmp.getHeight() + txtBounds.height() + 5;
    }

    public boolean switchState(){
        on = !on;

        if(on){
            setOn();
        }else{
            setOff();
        }
        return on;
    }

    public boolean getState(){
        return on;
    }

    @Override
    public void Draw(Canvas canvas){
        canvas.drawBitmap(pressBmp,left,top,pressPaint);
        canvas.drawText(txt,txtX,txtY,pressPaint);
    }
}
