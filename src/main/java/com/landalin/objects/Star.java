/*
 * Holds one square star sprite placed by its centre and drawn at a set opacity, optionally scaled
 * and spun around that centre. Move shifts both the top-left corner and the centre, so the pivot
 * stays in the middle.
 */
package com.landalin.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Star{
	Paint paint;
	public float speed;
	public float angle;
	public int direction;
	public float scale;
	int x;
	int y;
	int center_x;
	int center_y;
	public int alpha;
	public int alphaStep;
	private Bitmap image;
	public Star (Bitmap src, int X, int Y, int width, float speed, int direction){	
		this.image = Bitmap.createScaledBitmap(src, width, width, true);
		this.speed = speed;
		this.angle = 0;
		this.direction = direction;
		center_x = X;
		center_y = Y;
		x = center_x - width/2;
		y = center_y - width/2;
		alpha = 255; 
		// The fade step grows with speed: speed 0.5 gives 10.
		alphaStep = (int) (this.speed/0.05);
		paint = new Paint();
		paint.setAlpha(alpha);
	}
	public void setAlpha (int alpha){
		this.alpha = alpha;
		paint.setAlpha(this.alpha);
	}
	public void Move (int offsetX, int offsetY){
		x += offsetX;
		y += offsetY;
		center_x += offsetX;
		center_y += offsetY;
	}
	public void Draw(Canvas canvas){		
		canvas.drawBitmap(image, x, y, paint);
	}	
	public void ScaleRotate(Canvas canvas, float zoom, float curAngle){
		canvas.save();
		canvas.scale(zoom, zoom, center_x, center_y);
		// direction sets the spin sense: 1 keeps curAngle and -1 reverses it. save/restore
		// confines the transform to this star.
		canvas.rotate(curAngle * direction, center_x, center_y);
		Draw(canvas);
		canvas.restore();
	}
	public void Scale(Canvas canvas, float zoom){
		canvas.save();
		canvas.scale(zoom, zoom, center_x, center_y);
		canvas.restore();
	}
}
