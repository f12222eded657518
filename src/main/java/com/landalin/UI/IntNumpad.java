/*
 * A windowed integer keypad. Its height is split into six equal rows: a result display, four rows
 * of twelve keys in three columns, and a row holding cancel and ok side by side. Touches go
 * through setResult or getStrValue, which edit the digit string, and through okClicked or
 * cancelClicked, which close the window on a hit. The constructor, setButtons and setKeys must all
 * run before Draw or any touch handler. setButtons must come before setKeys because setKeys
 * narrows keyWidth from half to a third of the width.
 */
package com.landalin.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.landalin.utilities.Graphics;

public class IntNumpad extends Window{

	int scrWidth, 
		scrHeight, 
		radius, 
		keyWidth, 
		keyHeight, 
		digLimit;
	
	private int interval;
	Paint butPaint, linePaint;
	int digCount = 0;
	Context context;
	private int offset;
	float value = 0.0f;
	String strValue = "0";
	Title result;
	
	int limit;		

    public IntNumpad(Context context, Typeface font,float textSize, int centerX, int centerY, int width, int height,
                     int corners, int borderWidth, ColorTheme theme){
		super(centerX, centerY,width,height,corners,borderWidth,
									theme,true);
		// round the height down to a multiple of the six rows
		this.height=(this.height/6)*6;
		// Top and bottom are recomputed around centerY for the rounded height; a height of 605
		// becomes 600, with 100-pixel rows.
		bRect.top=centerY-(int)((float)this.height/2.0f);
		bRect.bottom=centerY+(int)((float)this.height/2.0f);
        result = new Title(strValue, font, textSize,  theme.titleBackColor, theme.backColor,this.width,this.height / 6);
        result.setLeftTop(bRect.left, bRect.top);
		keyWidth=this.width/2;
		keyHeight=this.height/6;
	}
	
	public void setButtons(Context context,String cancel, String ok,Typeface font,float textSize, ColorTheme theme,int soundClick){
		float top=bRect.bottom-keyHeight;
		cancelButton = new Button(context, cancel, textSize, theme.titleBackColor, font, bRect.left, top , keyWidth, keyHeight, theme.backColor, theme.titleBackColor,soundClick);
		okButton = new Button(context, ok, textSize, theme.titleBackColor, font, center_x, top, keyWidth, keyHeight, theme.backColor, theme.titleBackColor,soundClick);

    }
	
	public void setLimit(int val){
		limit=val;
	}
	
	public void setDigLimit(int val){
		digLimit=val;
	}
	
	Button[] keys;
	Button okButton,cancelButton;		
	Rect okRect;

	protected void createKeys(){
		keyWidth = width / 3;
		keyHeight = height / 6;
		keys = new Button[12];
	}
	
	/**
	 * Keys are numbered row by row; index 2 is the backspace image, whose unpressed copy has
	 * pixels of value -1 replaced by theme.lightColor, and index 11 is blank. Because k steps back
	 * at index 2, indices 3 to 10 are labelled 2 to 9, which is why getStrValue subtracts one
	 * above index 2.
	 */
	public void setKeys(Context context, int resId, Typeface font,float textSize, ColorTheme theme,int soundClick) {
		
		createKeys();	
		String cnf="";
		for (int i = 0, k = 0; i < 4; i++)
			for (int j = 0; j < 3; j++,k++){	
				cnf=Integer.toString(k);		
				// key 2 is the image-only backspace key
				if(i*3+j==2){
					Bitmap temp = Graphics.replacePixels(BitmapFactory.decodeResource(context.getResources(), resId),-1,theme.lightColor);
					Bitmap temp2 = BitmapFactory.decodeResource(context.getResources(), resId);
					keys[i * 3 + j] = new Button(context, bRect.left+keyWidth * j,
							result.getBottom()+(float)keyHeight*i + 2, keyWidth, keyHeight, 
							temp, temp2,soundClick);
					k--;
				}else
					if(i*3+j==keys.length-1){
						keys[i * 3 + j] = new Button(context, "", textSize,theme.titleBackColor, font,bRect.left+keyWidth * j,
								result.getBottom()+(float)keyHeight*i + 2, keyWidth, keyHeight, 
								theme.backColor, theme.titleBackColor,soundClick);
                    }else{
						keys[i * 3 + j] = new Button(context, cnf, textSize,theme.titleBackColor, font, bRect.left+keyWidth * j,
								result.getBottom()+(float)keyHeight*i+2, keyWidth, keyHeight, 
								theme.backColor, theme.titleBackColor,soundClick);
                    }
			}
	}	
	
	public boolean okClicked(float x, float y){
		if(okButton.Click(x,y)) {
			Close();
			return true;
		}
		return false;
	}
	
	public boolean cancelClicked(float x, float y){
		if(cancelButton.Click(x,y)) {
			Close();
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the first key hit in index order, or -1; each hit key's Click spins for 100 ms.
	 */
	protected int clickedItem(float x, float y){		
    	for(int i=0;i<keys.length;i++)
    		if(keys[i].Click(x,y)) return i; 
		return -1;
	}
	
	private void delay(long time){
		
	}

	public String getStrValue(float x, float y){
		int clicked=clickedItem(x, y);
		// A miss or the blank key leaves the string unchanged.
		if(clicked==-1||clicked==keys.length-1) return strValue;
		String tmp="";
		if(clicked==2){
            if(strValue.equalsIgnoreCase("0")) tmp=strValue;
            else if(strValue.length()==1)tmp="0";
            else tmp=strValue.substring(0,strValue.length()-1);
		}else if(strValue.equalsIgnoreCase("0")){
            // While the string is "0", a digit replaces it instead of being appended, so no
            // leading zero builds up.
            if(clicked>2)tmp=Integer.toString(clicked-1);
            else tmp=Integer.toString(clicked);
		}else{
            // Appending stops at digLimit digits: with digLimit 3, "12" plus the key labelled 4
            // gives "124", and further digits are ignored.
            if(digCount<digLimit){
                if(clicked>2) tmp=strValue+Integer.toString(clicked-1);
                else tmp=strValue+Integer.toString(clicked);
            }else tmp=strValue;
        }
		strValue=tmp;
		digCount = strValue.length();
		return tmp;
	}
	
	public void setResult(float x, float y){
		result.title=getStrValue(x, y);
		value= Float.parseFloat(result.title);
		// Only the shown value is clamped: with limit 100 and "250" typed, value and the display
		// become 100 while strValue keeps "250".
		if(value>limit) value=limit;
		result.title=Integer.toString((int)value);

	}

	public void setZeroResult(){
		result.title="0";
		strValue="0";
		value=0;
	}
	
	public float getValue() {
		return value;
	}
		
	
	@Override
	public void Show(Canvas canvas) {
		// Draws only while the window is open.
		if(isOpened())Draw(canvas);
	}
	
	@Override
	public void Draw(Canvas canvas) {
		super.Draw(canvas);
		result.Draw(canvas);
		// Divider under the result, inset by a fortieth of the width on each side; the later lines
		// mark the top of the ok/cancel row and split it at center_x.
		canvas.drawLine(bRect.left+width/40,result.getBottom(), 
			bRect.right-width/40,result.getBottom(), borderPaint);
		for(int i=0;i<keys.length;i++){
			keys[i].Draw(canvas);
		}
		canvas.drawLine(bRect.left+width/40,bRect.bottom-result.getHeight() , 
			bRect.right-width/40, bRect.bottom-result.getHeight(), borderPaint);
		okButton.Draw(canvas);
		cancelButton.Draw(canvas);
		canvas.drawLine(center_x, bRect.bottom - result.getHeight()+width/40, 
			center_x, bRect.bottom-width/40, borderPaint);
		
	}		
}
