/*
 * Abstract base for a numeric keypad window: the height is cut to six equal rows, the top row
 * shows the typed number through a Title, and the bottom row holds cancel and ok buttons.
 * Subclasses fill the twelve keys through setKeys, normally after createKeys sizes them to a third
 * of the width. A touch goes to setResult, which edits the digit string through getStrValue and
 * parses it into value. Ok and cancel close the window.
 */
package com.landalin.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public abstract class Numpad extends Window {
    Button[] keys;
    Button cancelButton,okButton;
    Paint linePaint;
    Paint butPaint;
    int keyWidth, keyHeight;
    Context context;
    Title result;
    Rect okRect;
    int scrWidth,scrHeight;
    int radius;
    private int interval;
    private int offset;
    int ppCount = 0;
    boolean pointPressed = false;
    float value = 0;
    String strValue = "0";

    public Numpad(Context context, Typeface face, float txtSize, int left, int top, int width
            , int height, int radius, int bWidth, ColorTheme theme){
        super(left,top,width,height,radius,bWidth,theme,true);
        // round the window height down to a multiple of six key rows
        int ph = this.height / 6;
        this.height = ph * 6;
        // The top argument acts as the vertical centre. With height 500 the rows are 83 tall, the
        // height becomes 498, and top 400 gives a window from 151 to 649.
        bRect.top = top - this.height / 2;
        bRect.bottom = top + this.height / 2;
        result = new Title(strValue,face,txtSize,theme.titleBackColor,theme.backColor,this.width,ph);
        result.setLeftTop(bRect.left,bRect.top);
        keyWidth = this.width / 2;
        keyHeight = this.height / 6;
    }

    public void setButtons(Context context,String cancel,String ok,Typeface face,float size,
                           ColorTheme theme,int strokeWidth){
        float buttonX = bRect.left;
        // keyWidth is half the width until createKeys sets it to a third, so the two buttons split
        // the bottom row only if this runs first.
        float buttonY = bRect.bottom - keyHeight;
        cancelButton = new Button(context,cancel,size,theme.titleBackColor,face,
                buttonX,buttonY,keyWidth,keyHeight,theme.backColor,theme.titleBackColor,strokeWidth);
        buttonX = center_x;
        buttonY = bRect.bottom - keyHeight;
        okButton =  new Button(context,ok,size,theme.titleBackColor,face,buttonX,buttonY,
                keyWidth,keyHeight,theme.backColor,theme.titleBackColor,strokeWidth);
    }

    protected abstract void setKeys(Context context, int keysCount, Typeface face, float txtSize
            , ColorTheme theme,int strokeWidth);

    protected void createKeys(){
        keyWidth = width / 3;
        keyHeight = height / 6;
        keys = new Button[12];
    }

    public void setBorderColor(int color){
        borderPaint.setColor(color);
    }

    @Override
    public void setScreenSize(int scrWidth,int scrHeight){
        super.setScreenSize(scrWidth,scrHeight);
        interval = scrWidth / 100;
        offset = scrWidth / 50;
    }

    private void delay(long timeInMillis){
    }

    public boolean okClicked(float x,float y){
        boolean yes = false;
        if(okButton.Click(x,y)){
            Close();
            yes = true;
        }
        return yes;
    }

    public boolean cancelClicked(float x,float y){
        boolean yes = false;
        if(cancelButton.Click(x,y)){
            Close();
            yes = true;
        }
        return yes;
    }

    /**
     * Returns the index of the first key hit, or -1. All twelve slots must be filled, since each
     * one is asked for Click.
     */
    protected int clickedItem(float x,float y){
        int num = -1;
        for (int i = 0;i < keys.length;i++){
            if(keys[i].Click(x,y)){
                num = i;
                break;
            }
        }
        return num;
    }

    /**
     * Key 2 deletes, the last key types the point, keys 0 and 1 type 0 and 1, and keys 3 to 10
     * type num - 1. A lone "0" is replaced by the next digit, and at most one digit follows the
     * point.
     */
    public String getStrValue(float x,float y){
        int num = clickedItem(x,y);
        if(num != -1){
            if(num == 2){
                if(strValue.equalsIgnoreCase("0")){

                }else if(strValue.length() == 1){
                    strValue = "0";
                }else{
                    // When the point is second to last, the point and its digit go together, so
                    // "5.3" becomes "5" and the point can be typed again.
                    if(strValue.substring(strValue.length() - 2,strValue.length() - 1).equalsIgnoreCase(".")){
                        strValue = strValue.substring(0,strValue.length() - 2);
                        pointPressed = false;
                        ppCount = 0;
                    }else{
                        if(strValue.endsWith(".")) pointPressed = false;
                        strValue = strValue.substring(0,strValue.length() - 1);
                    }
                }
            }else if(num == keys.length - 1 && !pointPressed){
                strValue += ".";
                pointPressed = true;
            }else if(strValue.equalsIgnoreCase("0")){
                if(num > 2){
                    strValue = Integer.toString(num - 1);
                }else{
                    strValue = Integer.toString(num);
                }
            }else if(num == keys.length - 1){
            }else if(ppCount < 1){
                if(pointPressed) ppCount++;
                if(num > 2){
                    strValue += Integer.toString(num - 1);
                }else{
                    strValue += Integer.toString(num);
                }
            }
        }

        return strValue;
    }

    public void setResult(float x,float y){
        String value = getStrValue(x,y);
        result.setTitle(value);
        // A trailing point, as in "5.", still parses and gives 5.0.
        this.value = Float.parseFloat(value);
    }

    /**
     * Clears both the shown and the parsed value together with the point state.
     */
    public void setZeroResult(){
        result.setTitle("0");
        strValue = "0";
        value = 0;
        ppCount = 0;
        pointPressed = false;
    }

    public float getValue(){
        return value;
    }

    @Override
    public void Show(Canvas canvas){
        if(isOpened()){
            Draw(canvas);
        }
    }
}
