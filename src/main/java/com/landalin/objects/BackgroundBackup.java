package com.landalin.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class BackgroundBackup{
	Paint paint;
	int width;
	int height;
	public int left;
	public int top;
	public int right;
	Bitmap backImg;
	boolean land = false;
	float offsetSpeed;
	float offsetX;
	float offsetMax;
	public BackgroundBackup(Bitmap background, int scrWidth, int scrHeight, Paint mypaint){
		width = scrWidth;
		height = scrHeight;
		
		if (background!=null)
			setImg(background, scrWidth, scrHeight);			
		else
			backImg = null;
		
		paint = null; 
		if (mypaint!=null)
			paint = new Paint(mypaint); 
		    								
		setLeftTop (backImg, scrWidth, scrHeight);	
	}
	
	/**
	 * Landscape pins the image to the left screen edge. Portrait reads the bitmap's width and
	 * shifts it left by a third so the middle shows: a 1200 px image gives left -400 and right
	 * 800. Without a bitmap, portrait leaves the edges as they are.
	 */
	public void setLeftTop (Bitmap background, int scrWidth, int scrHeight){
		if (scrWidth > scrHeight){
			left = 0;
			top = 0;
			right = scrWidth;
		}
		else if (background != null){
			left = -background.getWidth()/3;
			top = 0;
			right = left + background.getWidth();
		}
	}
	
	public void Destroy(){
		paint = null;
		if (backImg != null){        	
			backImg.recycle();
			backImg = null;
		}
	}
	
	public void setImg (Bitmap background, int scrWidth, int scrHeight){
		width = scrWidth;
		height = scrHeight;
        
        if (backImg!=null){        	
        	backImg.recycle();
        	System.gc();
        }
        
		// The image is scaled to a square whose side is the larger screen dimension, so 480x800
		// gives 800x800. In portrait this leaves room to pan sideways.
		if (width > height)
			backImg = Bitmap.createScaledBitmap(background, width, width, true);
		else
			backImg = Bitmap.createScaledBitmap(background, height, height, true);
			
		setLeftTop (backImg, scrWidth, scrHeight);
	}
	
	
	/**
	 * Moves only while an edge is still off-screen. The last step is cut short, so it stops at the
	 * edge.
	 */
	public void ShiftX(int shiftFlag, float speed){
		if ((left<0) && (shiftFlag > 0))
		   Move(Math.min(speed, -left), 0);   
		else if ((right > width) && (shiftFlag < 0))
		   Move(Math.min(speed, right - width)*-1, 0);   		    
	}
	
	public void Move(float deltaX, float deltaY){ 	
		// The cast truncates toward zero on every call, so fractional deltas are dropped instead
		// of accumulated.
		left = (int) (left + deltaX);
		top = (int) (top + deltaY);
		right = (int) (right + deltaX);
	}
	
	public void Draw(Canvas canvas){
		if (backImg != null)
		   	canvas.drawBitmap(backImg, left, top, paint);
	}

}
