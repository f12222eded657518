/*
 * Draws a circular dial that maps a time from 0 to maxTime onto degrees, starting at the top, and
 * shows a pointer on the circumference plus an optional trail arc. setTime and setAngle each
 * derive the other value, so time and angle stay in step, both clamped to minTime. createPointer
 * must run before Draw or movePointer, since both use the pointer. Touch handling can use onCircle
 * to test the track and movePointer to follow the finger.
 */
package com.landalin.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.landalin.UI.ColorTheme;
import com.landalin.utilities.Mathematic;

public class CirclePicker extends Picker{
	protected float angle;
	public Pointer pointer;
	int thick;
	int time;
	float center_x;
	float center_y;
	int radius;
	/**
	 * Angle of time 0 in degrees; with screen y pointing down, -90 is straight above the center.
	 */
	float startAngle;
	float trailAngle;
	int maxTime = 60;
	int minTime;
	RectF trailRect;
	Mathematic math = new Mathematic();
	
	ColorTheme theme;
	String strValue;
	float yTextOffset;
	
	/**
	 * Recomputes angle so the current time keeps its value on the new scale.
	 */
	public void setMaxTime(int value){
		maxTime = value;
		setTime(time);
	}
	
	public CirclePicker(float startValue, float x, float y, int radius, int thickness, Typeface tf, float textSize, ColorTheme colors, boolean isTrail){
		super(startValue);
		int startTime = (int)startValue;
		setTime(startTime);
		startAngle = -90;
		trailAngle = 0;

		center_x = x;
		center_y = y;
		this.radius = radius;
		theme = new ColorTheme(colors);
		thick = thickness;
		
		initPaints(theme, thickness, tf, textSize, isTrail);

		// Bounding square of the circle, the oval that drawArc needs for the trail.
		trailRect = new RectF();
		trailRect.left = center_x - radius;
		trailRect.top = center_y - radius;
		trailRect.right = center_x + radius;
		trailRect.bottom = center_y + radius;
		
		setTime(startTime);
	}
	
	
	@Override
	public void initPaints(ColorTheme theme, int thickness, Typeface tf, float textSize, boolean isTrail){
		super.initPaints(theme, thickness, tf, textSize, isTrail);
		if(isTrail){
			trailPaint = new Paint();
	        trailPaint.setColor(theme.titleBackColor);
	        trailPaint.setDither(true);
	        trailPaint.setAntiAlias(true);
	        trailPaint.setStyle(Paint.Style.STROKE);
	        trailPaint.setStrokeWidth(thickness);
		}
	}
	
	/**
	 * x, y and radius size the pointer itself, and padding becomes its border stroke width.
	 */
	public void createPointer(float x, float y, float radius, int padding, ColorTheme theme){
		pointer = new Pointer(x, y, radius, padding, theme);
		if(trail)trailPaint.setColor(pointer.getColor());
	}
	public void createPointer(String text, Typeface tf, float textSize, int padding, ColorTheme theme){
		// Places the pointer on the circumference at the current angle; the track thickness
		// becomes the pointer's radius.
		float x = (float) (center_x + radius * Math.cos(Math.toRadians(angle)));
		float y = (float) (center_y + radius * Math.sin(Math.toRadians(angle)));
		pointer = new Pointer(text, tf, textSize, x, y, thick, padding, theme);
		trailPaint.setColor(pointer.getColor());
	}
	
	public void setPointerColor(int color){
		pointer.setColor(color);
		if(trail)trailPaint.setColor(pointer.getColor());
	}
	
	public void setColor(int color){
		paint.setColor(color);
	}
	
    public void movePointer(float a){
    	setAngle(a);
    	float x = (float) ((center_x + radius * Math.cos(Math.toRadians(angle))));
    	float y = (float) ((center_y + radius * Math.sin(Math.toRadians(angle))));
    	pointer.setXY(x,y);
    }
    
    public void setAngle(float value){
    	angle=value;
    	time = angleToTime(angle);
    	// Below minTime both values snap to minTime; for example, minTime 5 on a 60 scale moves
    	// the angle to -60.
    	if(time<minTime){
    		time=minTime;
    		angle = timeToAngle(time);
    	}
    	
    }    
    
    public void setTrailAngle(float value){
    	trailAngle=value;
    } 
    
    /**
     * Does not re-clamp the current time; the bound applies from the next setTime or setAngle.
     */
    public void setMinTime(int value){
    	minTime = value;
    }
    
    public void setTime(int value){
    	time = value;
    	if(time<minTime)time=minTime;
    	angle = timeToAngle(time);
    }
    
    public int getTime(){
    	return time;
    }
    
    /**
     * Truncates: with maxTime 60, angle 0 gives (0 + 90) * 60 / 360 = 15, and 3.9 degrees past the
     * top still gives 0.
     */
    private int angleToTime(float value){
    	return (int) ((value + Math.abs(startAngle)) * maxTime / 360);
    }
    
    /**
     * Inverse of angleToTime: 360 / 60 * 15 - 90 = 0 degrees.
     */
    public float timeToAngle(int value){
    	return 360.0F / maxTime * value + startAngle;
    }
    
    public String getStrValue(){
    	return strValue;
    }
    
    public float getAngle(){
    	return angle;
    }
    
    public float getRadius() {
		return radius;
	}
    
    public float getCenterX(){
    	return center_x;
    }
    
    public float getCenterY(){
    	return center_y;
    }
    
    public void setStrValue(float value){
    	
    }
    
    public boolean onCircle(float x, float y){
    	// Passes the ring from radius - thick to radius + thick around the center, so touches near
    	// the track count as well as exact hits.
    	return math.onCircle(radius - thick, radius + thick, center_x, center_y, x, y);
    }
    
    @Override
	public void Draw(final Canvas canvas){
		canvas.drawCircle(center_x, center_y, radius, paint);
		// drawArc measures clockwise from 3 o'clock, so 270 is the top; the sweep angle + 90
		// equals angle minus startAngle, e.g. time 15 of 60 gives a quarter arc.
		if(trailPaint!=null)canvas.drawArc(trailRect, 270, angle+90, false, trailPaint);
		pointer.Draw(canvas);
	}
}
