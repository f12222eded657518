/*
 * A canvas-drawn button built from bitmaps or from a filled rectangle with text, hit-tested by
 * touch coordinates. Each constructor fixes left, top, size and centre, and starts with the
 * unpressed layer opaque and the pressed one transparent. Click tests the point against the
 * rectangle and on a hit swaps to the pressed look, spins for 100 ms on the calling thread, swaps
 * back and reports true. Only the bitmap constructors create a SoundManager, registering the given
 * sound under key 1.
 */
package com.landalin.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.landalin.utilities.Mathematic;
import com.landalin.utilities.SoundManager;

/**
 * The pressed look comes from two stacked layers whose paint alphas are swapped. Bitmap layers are
 * used when pressBmp is set (a single bitmap serves both), otherwise filled rectangles with text
 * centred, or from setText's indent.
 */
public class Button {

	/**
	 * Supplies the rectangle test used by Click.
	 */
	Mathematic math = new Mathematic();
	Paint pressPaint,unPressPaint;
	/**
	 * clicked keeps the outcome of the last Click call.
	 */
	boolean clicked,separator;
	float left,top,width,height,center_x,center_y;
	Rect bounds;
    float txtX,txtY;
    int txtColor;
    int txtPadding;
    String text;
    Paint txtPaint;

	int pressColor,unPressColor;
    Bitmap pressBmp,unPressBmp;

    SoundManager SM;
    public static final int OK = 1;
    public static final int CANCEL = 2;
    public static final int PLUS = 3;
    public static final int MINUS = 4;

    /**
     * The bitmap sets the button size, and the same bitmap fills both layers, so the pressed and
     * unpressed looks are the same image.
     */
    public Button(Context ctx,float left, float top,Bitmap bmp,int button_pressed){
        SM=new SoundManager(ctx);
        SM.add(1,button_pressed);
        this.left = left;
        this.top = top;
        width = bmp.getWidth();
        height = bmp.getHeight();
        // For left 100 and a 60-pixel-wide bitmap, center_x is 130.
        center_x = this.left + width / 2;
        center_y = this.top + height / 2;
        unPressBmp=pressBmp=Bitmap.createBitmap(bmp);
        clicked = false;

        pressPaint = new Paint();
        unPressPaint = new Paint();
        pressPaint.setAlpha(0);
        unPressPaint.setAlpha(255);
        animCount = 0;
    }
	public Button(Context ctx,String text,float txtSize, int txtColor, Typeface font,float left, float top,
			int width, int height,int colorUnPress,int colorPress,int button_pressed) {
		this.text=text;
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		center_x = this.left+width/2;
		center_y = this.top+height/2;
		clicked = false;

		pressPaint = new Paint();
		pressPaint.setDither(true);
		pressPaint.setAntiAlias(true);
		pressPaint.setStyle(Style.FILL);
		pressPaint.setAlpha(0);
		pressPaint.setColor(colorPress);

		unPressPaint = new Paint();
		unPressPaint.setDither(true);
		unPressPaint.setAntiAlias(true);
		unPressPaint.setStyle(Style.FILL);		
		unPressPaint.setAlpha(255);
		unPressPaint.setColor(colorUnPress);

		txtPaint = new Paint();
		txtPaint.setDither(true);
		txtPaint.setAntiAlias(true);
		txtPaint.setStyle(Style.FILL);
		txtPaint.setAlpha(255);		
		txtPaint.setColor(txtColor);
		// On a white unpressed fill the text takes the pressed fill colour instead of txtColor.
		if(unPressPaint.getColor()==Color.WHITE) txtPaint.setColor(pressPaint.getColor());
		txtPaint.setTextSize(txtSize);
		txtPaint.setTypeface(font);
		txtPaint.setTextAlign(Align.CENTER);

		bounds=new Rect();
		txtPaint.getTextBounds(text, 0, text.length(), bounds);
		// The baseline sits half the glyph height below the middle so the text appears vertically
		// centred; with top 0, height 80 and bounds 20 high, txtY is 50.
		txtY=this.top+this.height/2+bounds.height()/2;
		txtX=center_x;
        animCount = 0;
	}	
	
	/**
	 * Same as the previous text constructor, except the text colour is white, or the pressed
	 * colour on a white fill.
	 */
	public Button(Context ctx,String text,Typeface font,float txtSize,float left, float top,
			int width, int height,int colorUnPress,int colorPress,int button_pressed) {
		this.text=text;
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		center_x = this.left+width/2;
		center_y = this.top+height/2;
		clicked = false;

		pressPaint = new Paint();
		pressPaint.setDither(true);
		pressPaint.setAntiAlias(true);
		pressPaint.setStyle(Style.FILL);
		pressPaint.setAlpha(0);
		pressPaint.setColor(colorPress);

		unPressPaint = new Paint();
		unPressPaint.setDither(true);
		unPressPaint.setAntiAlias(true);
		unPressPaint.setStyle(Style.FILL);		
		unPressPaint.setAlpha(255);
		unPressPaint.setColor(colorUnPress);

		txtPaint = new Paint();
		txtPaint.setDither(true);
		txtPaint.setAntiAlias(true);
		txtPaint.setStyle(Style.FILL);
		txtPaint.setAlpha(255);		
		txtPaint.setColor(Color.WHITE);
		if(unPressPaint.getColor()==Color.WHITE) txtPaint.setColor(pressPaint.getColor());
		txtPaint.setTextSize(txtSize);
		txtPaint.setTypeface(font);
		txtPaint.setTextAlign(Align.CENTER);

		bounds=new Rect();
		txtPaint.getTextBounds(text, 0, text.length(), bounds);
		txtY=this.top+this.height/2+bounds.height()/2;
		txtX=center_x;
        animCount = 0;
	}	

	public Button(Context ctx,float left, float top,int width, int height,Bitmap bmpUp, Bitmap bmpDown,int button_pressed) {
        SM=new SoundManager(ctx);
        SM.add(1,button_pressed);
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		center_x = this.left+width/2;
		center_y = this.top+height/2;
        // Both bitmaps are scaled to 70% of the button height, keeping bmpUp's aspect ratio:
        // height 100 and a 40 by 50 bmpUp give 70 high, scale 1.4, 56 wide. bmpDown gets the same
        // size whatever its own shape.
        int butHeight = (int)(this.height * 0.7f);
        float scale =(float) butHeight/(float) bmpUp.getHeight();
        int butWidth = (int)(bmpUp.getWidth()*scale);
		unPressBmp=Bitmap.createScaledBitmap(bmpUp, butWidth, butHeight, false);
		pressBmp=Bitmap.createScaledBitmap(bmpDown, butWidth, butHeight, false);
		clicked = false;

		pressPaint = new Paint();		
		unPressPaint = new Paint();
		pressPaint.setAlpha(0);
		unPressPaint.setAlpha(255);
        animCount = 0;
	}

    public float getBottom(){
        return top+height;
    }

    /**
     * Text is left-aligned, since the new paint keeps the default alignment, and starts indent
     * pixels from the left edge; Draw shows it only when the button has no bitmaps.
     */
    public void setText(int indent,String text,int txtSize, int txtColor, Typeface font){
        txtPaint = new Paint();
        txtPaint.setDither(true);
        txtPaint.setAntiAlias(true);
        txtPaint.setColor(txtColor);
        txtPaint.setStyle(Style.FILL);
        txtPaint.setTextSize(txtSize);
        txtPaint.setTypeface(font);

        bounds=new Rect();
        txtPaint.getTextBounds(text, 0, text.length(), bounds);

        txtPadding=indent;
        txtX=left+txtPadding;
        txtY=top+height/2+bounds.height()/2;
        this.text=text;
    }

    public float getTop(){
        return top;
    }

	public void setColor(int col){unPressPaint.setColor(col);}

	/**
	 * Spins until the given number of milliseconds has passed, holding the calling thread the
	 * whole time.
	 */
	private void delay(long time){
		long cur=System.currentTimeMillis();
		long interval=cur+time;
		while(System.currentTimeMillis()<interval){} // WAITING			
	}
	
	public boolean Click(float x, float y){
		// Reset first so a miss also clears a previous hit.
		clicked=false;
		// The rectangle edges are truncated to ints before the test.
		if (!math.inRect((int)left, (int)top, (int)(left+width), (int)(top+height), x, y)) return false;
		Pick();
		clicked=true;
		delay(100);
		unPick();
		return true;
	}

	public void Pick() {
		pressPaint.setAlpha(255);
		unPressPaint.setAlpha(0);
	}

	public void unPick() {
		pressPaint.setAlpha(0);
		unPressPaint.setAlpha(255);
	}

    float animCount;

	/**
	 * A set pressBmp picks the bitmap branch, where both layers are centred on the button centre;
	 * otherwise the two rectangles are filled and the text drawn over them. The pressed layer goes
	 * first so the opaque unpressed layer covers it until Pick swaps the alphas.
	 */
	public void Draw(Canvas canvas) {
        if(pressBmp != null) {
            canvas.drawBitmap(pressBmp, center_x - pressBmp.getWidth() / 2, center_y - pressBmp.getHeight() / 2, pressPaint);
            canvas.drawBitmap(unPressBmp, center_x - unPressBmp.getWidth() / 2, center_y - unPressBmp.getHeight() / 2, unPressPaint);
        }else {
            canvas.drawRect(left, top, left + width, top + height, pressPaint);
            canvas.drawRect(left, top, left + width, top + height, unPressPaint);
            canvas.drawText(text, txtX, txtY, txtPaint);
        }
	}
}
