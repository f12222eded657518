/*
 * Draws one light-ray bitmap that pulses in opacity and sways sideways. X follows a sine table
 * built once from amp and speed, so each moveX call reads the next entry instead of calling sin.
 * moveY drifts the ray down by that same speed value. animAlpha bounces opacity between minAlpha
 * and maxAlpha, and Draw paints the bitmap with a horizontal skew.
 */
package com.landalin.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.landalin.utils.Mathematic;

import java.util.Random;

public class Ray{

	float maxX;
	float maxY;
	float minX;
	float minY;
	Mathematic math;
    Bitmap rayImg;
	float X;
	float Y;
    float X0;
    float Y0;
    Paint rayPaint;
    int minAlpha;
    int maxAlpha;
    int alpha;
    float alphaSpeed;
    float skewFactor;
    int t;
    int time;

    
    int amp; 
    float speed; 
    float[] sinT;
      
    
	public Ray(Bitmap src,
			   float x,
			   float y, 
			   int width,
			   int height,
			   int minA,
	           int maxA,
	           float alphaStep,
	           int amp,
	           float speed,
	           float skewFactor) {
		
		math = new Mathematic();
		rayImg = Bitmap.createScaledBitmap(src, width, height, true);
		
		X = x;
		Y = y;
		X0 = x;
		Y0 = y;
		
		rayPaint = new Paint();
		minAlpha = minA;
		maxAlpha = maxA;
		alpha = math.rndRange(minAlpha, maxAlpha);
		alphaSpeed = alphaStep;
		Random random = new Random();
		// Half the time the pulse starts by fading out instead of in.
		if (random.nextBoolean())
			alphaSpeed *= -1;
		rayPaint.setAlpha(alpha);

		t = 0;
		time = 360;
		
		this.amp = amp;
		this.speed = speed;
		this.skewFactor = skewFactor;
		// The table holds one 360-degree cycle sampled every speed degrees: speed 4 gives 90
		// entries, where entry i is amp*sin(4i°).
		sinT = new float[(int)(time/this.speed)];
			for (int i = 0; i < sinT.length; i++)         	
		    	sinT[i] = (float)(this.amp * Math.sin(Math.toRadians(i*this.speed)));
	}
	public Ray(Ray myRay){
		// The copy shares the source's bitmap rather than copying it, so Destroy on either ray
		// recycles the image used by both.
		rayImg = myRay.rayImg;
		X = myRay.X;
		Y = myRay.Y;
		X0 = myRay.X0;
		Y0 = myRay.Y0;
		rayPaint = new Paint(myRay.rayPaint);
		minAlpha = myRay.minAlpha;
		maxAlpha = myRay.maxAlpha;
		alpha = myRay.alpha;
		alphaSpeed =  myRay.alphaSpeed;
		rayPaint.setAlpha(alpha);
		t = 0;
		time = 360;
		amp = myRay.amp;
		speed = myRay.speed;
		skewFactor = myRay.skewFactor;
		
		sinT = new float[myRay.sinT.length]; 
		Log.i ("sinT.lenght=", Integer.toString(sinT.length));
		for (int i = 0; i < sinT.length; i++){
			sinT[i] = (float)(myRay.amp * Math.sin(Math.toRadians(i*myRay.speed)));
			  Log.i ("sinT[i]=", Float.toString(sinT[i]));
		}
	}
	public void Destroy(){
		rayImg.recycle();
		rayImg = null;
	}
	/**
	 * sinT is not rebuilt, so only the downward step in moveY changes; the sway keeps the sampling
	 * set at construction.
	 */
	public void setSpeed (float newSpeed){
		speed = newSpeed;
	}
	public void setAlpha(int newAlpha){
		alpha = newAlpha;
		rayPaint.setAlpha(alpha); 		
	}
	/**
	 * alphaDown and alphaUp change only the field; the paint picks the value up at the next
	 * setAlpha or animAlpha call.
	 */
	public void alphaDown(){ 
		alpha = (int)(alpha - alphaSpeed);
	}

	public void alphaUp(){ 
		alpha = (int)(alpha + alphaSpeed);
	}
	/**
	 * The direction flips once alpha is at or past a bound, then alpha steps. With min 50, max 150
	 * and step 10, alpha runs 140, 150, then reverses to 140.
	 */
	public void animAlpha(){ 	
		if((alpha <= minAlpha) || (alpha >= maxAlpha))
			alphaSpeed *= -1;
		alpha = (int)(alpha + alphaSpeed);
		rayPaint.setAlpha(alpha); 
	}

	protected void Move(float stepX, float stepY){
		 X = X + stepX;
		 Y = Y + stepY;
		}
	
	public void moveX(){ 
		t++;
		// t advances before the read, so entry 0 is used only after a wrap.
		if (t>=sinT.length)
		   	t = 0;
		X = X0 + sinT[t]; 
	}
	
	public void moveY(){ 
		Move(0,speed);
	}
	public void Draw(Canvas canvas){
		canvas.save();
		// The skew shifts each point right by skewFactor times its y; restore keeps the skew off
		// later drawing.
		canvas.skew(skewFactor, 0);
		canvas.drawBitmap(rayImg, X, Y, rayPaint);
		canvas.restore();
	}
}
