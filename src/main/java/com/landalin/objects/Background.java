/*
 * Holds one background bitmap scaled to a square whose side is the larger of the given width and
 * height, and draws it onto a canvas. setImg builds the bitmap, Draw paints it, and Destroy
 * recycles it.
 */
package com.landalin.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Background {
	Bitmap backImg;
	Paint paint;
	boolean land;
	int width, height;

	public Background(Bitmap img, int w, int h, Paint bPaint) {
		this.width = w;
		this.height = h;
		if(img != null)
			setImg(img, w, h);
		else
			backImg = null;

		paint = null;
		if (bPaint != null) {
			// The copy keeps later changes to the caller's Paint from changing how the background
			// is drawn.
			paint = new Paint(bPaint);
		}
	}

	public void Destroy(){
		paint = null;
		if(backImg != null){
			backImg.recycle();
			backImg = null;
		}
	}

	public void setImg(Bitmap img, int w, int h) {

		this.width = w;
		this.height = h;

		if(backImg != null){
			backImg.recycle();
			System.gc();
		}
		
		// Both 800x480 and 480x800 give an 800x800 bitmap, so the image covers the screen either
		// way.
		if(width > height){
			backImg = Bitmap.createScaledBitmap(img, width, width, true);
		}
		else{
			backImg = Bitmap.createScaledBitmap(img, height, height, true);
		}
	}

	public void Draw(Canvas canvas) {
		if(backImg != null){
			if(width > height){
				canvas.drawBitmap(backImg, 0, 0, paint);
			}
			else{
				// In portrait the square is wider than the screen, so it is shifted left by a
				// third of its width: for an 800-wide bitmap that is -266, after integer division.
				canvas.drawBitmap(backImg, -backImg.getWidth()/3, 0, paint);
			}
		}
	}
}
