/*
 * Draws a round marker as a filled disc with a stroked border and, when built with text, a label
 * centered on it. setXY and Move keep the label anchor in step with the center, and Click tests
 * whether a point falls inside the disc. The theme is copied at construction, and the label color
 * comes from that copy.
 */
package com.landalin.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.landalin.UI.ColorTheme;
import com.landalin.utilities.Mathematic;

public class Pointer{
	Paint paint;
	Paint borderPaint;
	Paint txtPaint;
	float center_x;
	float center_y;
	/**
	 * Half the label's bound height, added to the center so the baseline sits below it and the
	 * text appears vertically centered.
	 */
	float yTextOffset;
	float txtX;
	float txtY;
	float radius;
	boolean trail;
	ColorTheme theme;
	String txt;
	Mathematic math = new Mathematic();
	public Pointer(){
		
	}
	public Pointer(float x, float y, float radius, int thickness, ColorTheme th){
		center_x = x;
		center_y = y;
		this.radius = radius;
		theme = new ColorTheme(th);
		initPaints(th, thickness);
	}
	
	public Pointer(String text, Typeface tf, float textSize, float x, float y, float radius, int thickness, ColorTheme th){
		txt = text;
		center_x = x;
		center_y = y;
		this.radius = radius;
		// theme must be set before initPaints, which reads this.theme for the label color.
		theme = new ColorTheme(th);
		initPaints(tf, textSize, th, thickness);
		Rect bounds = new Rect();
		txtPaint.getTextBounds(text, 0, text.length(), bounds);	
		// Integer division: a label 15 pixels high gives an offset of 7.
		yTextOffset = bounds.height() / 2;
		txtX = center_x;
		txtY = center_y + yTextOffset;

	}
	
	/**
	 * Fill and border paints only; txtPaint stays null, which Draw never reaches because txt is
	 * also null here.
	 */
	protected void initPaints(ColorTheme theme, int thickness){
		paint = new Paint();
        paint.setColor(theme.lightColor);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        borderPaint = new Paint();
        borderPaint.setColor(theme.backColor);
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(thickness);
	}
	
	protected void initPaints(Typeface tf, float textSize, ColorTheme theme, int thickness){
		paint = new Paint();
        paint.setColor(theme.lightColor);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        borderPaint = new Paint();
        borderPaint.setColor(theme.backColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(thickness);
        txtPaint = new Paint();
        txtPaint.setColor(this.theme.titleTxtColor);
        txtPaint.setStyle(Paint.Style.FILL);
        txtPaint.setTextSize(textSize);
        txtPaint.setTypeface(tf);
        txtPaint.setTextAlign(Paint.Align.CENTER);
	}
	
	public void setColor(int color){
		paint.setColor(color);
	}
	
	public int getColor(){
		return paint.getColor();
	}
	
	/**
	 * setX and setY move only the circle; the label anchor changes only in setXY and Move.
	 */
	public void setX(float x){
		this.center_x = x;
	}
	public float getX(){
		return center_x;
	}
	public void setY(float y){
		this.center_y = y;
	}
	public float getY(){
		return center_y;
	}
	
	public void setXY(float x, float y){
		center_x = x;
		center_y = y;
		txtX = center_x;
		txtY = center_y + yTextOffset;
	}
	
	public void Move(float dx, float dy){
		center_x = center_x + dx;
		center_y = center_y + dy;
		txtX = center_x;
		txtY = center_y + yTextOffset;
	}
	
	public boolean Click(float x, float y){
		// The radius is truncated to int for the hit test, so a radius of 10.8 tests as 10.
		return math.inCircle((int)radius, center_x, center_y, x, y);
	}
	
	public void Draw(final Canvas canvas){
		canvas.drawCircle(center_x, center_y, radius, paint);
        // The border is stroked after the fill so it stays on top, with the stroke centered on the
        // radius line.
        canvas.drawCircle(center_x, center_y, radius, borderPaint);
        if(txt!=null)canvas.drawText(txt, txtX, txtY, txtPaint);
	}
	
}
