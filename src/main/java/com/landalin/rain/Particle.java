/*
 * Draws a particle either as a bitmap, with X, Y as its top-left corner, or as a filled circle
 * around the center cx, cy. img being null selects circle mode, and setXY and Draw branch on it.
 * Move shifts the corner and the center together; MoveY moves the particle up and MoveDown moves
 * it down. setAlpha fades the circle's paint in a repeating cycle.
 */
package com.landalin.rain;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class Particle {
    Bitmap img = null;
    Bitmap shadImg;
    protected float cx, cy;
    Paint paint;
    public float X, Y;
    public int size;   // Particle size
    /**
     * Integer half of size: a size of 7 gives a radius of 3.
     */
    int radius;
    public float speed;	// Particle speed

    public boolean falling;
    public float boost;

    Random rnd;
    int alpha,maxAlpha;
    public Particle(Bitmap bmp, float xx, float yy, int smbSize, float speed) {
        img = Bitmap.createScaledBitmap(bmp, smbSize, smbSize, true);
        X = xx;
        Y = yy;
        cx = xx+img.getWidth()/2;
        cy = yy+img.getHeight()/2;
        this.speed = speed;
    }
    public Particle(float xx, float yy, int smbSize, float speed, int color, int maxAlpha, int blurVal) {

        cx = xx;
        cy = yy;
        // A center at (100, 50) with size 20 puts the corner at (90, 40).
        X = xx-smbSize/2;
        Y = yy-smbSize/2;
        size = smbSize;
        radius = smbSize/2;
        this.speed = speed;
        this.maxAlpha = maxAlpha;

        paint = new Paint();

        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setAlpha(maxAlpha);

        // A blurVal of 0 leaves the circle sharp; any other value sets the blur radius.
        if(blurVal!=0){
            paint.setMaskFilter(new BlurMaskFilter(blurVal, BlurMaskFilter.Blur.NORMAL));
        }
    }

    /**
     * Sets no position; X and Y stay 0 until setXY is called.
     */
    public Particle(Bitmap bmp, int smbSize, float speed) {
        img = Bitmap.createScaledBitmap(bmp, smbSize, smbSize, true);
        this.speed = speed;
    }

    /**
     * Needs paint, which only the color constructor creates. alpha starts at 0, so a first call
     * with a positive step resets it to maxAlpha. Each later call lowers it, truncated to an int:
     * 200 minus 2.5 gives 197.
     */
    public void setAlpha(float step){
        alpha -=step;
        if(alpha <= 0){
            alpha = maxAlpha;
        }
        paint.setAlpha(alpha);
    }

    public void setXY(float xx, float yy) {
        if(img == null){
            cx = xx;
            cy = yy;
            X = xx-size/2;
            Y = yy-size/2;
        }else{
            X = xx;
            Y = yy;
            cx = xx+img.getWidth()/2;
            cy = yy+img.getHeight()/2;
        }
    }

    public void Move(float dx, float dy) {
        X += dx;
        Y += dy;
        cx+=dx;
        cy+=dy;
    }

    public void MoveY() {
        Move(0, -speed);
    }

    public void MoveDown() {
        Move(0, speed);
    }

    public void Draw(Canvas canvas){
        if(img == null){
            canvas.drawCircle(cx, cy, radius, paint);
        }else{
            // Drawn with no paint, so the bitmap keeps full opacity.
            canvas.drawBitmap(img, X, Y, null);
        }
    }

}
