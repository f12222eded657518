/*
 * A bitmap sprite that keeps its top-left corner (X, Y) and its center (cx, cy) in step, moves
 * vertically by speed, and fades through alphaDown. Once fully faded, alphaDown moves it to a new
 * spot and restarts it at full opacity. setScreenDims should be called before alphaDown, so the
 * bounds passed to rndRange are not zero.
 */
package com.landalin.rain;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.landalin.utils.Mathematic;

public class Drop {

    Bitmap img;
    private Paint paint;
    int scrWidth, scrHeight;
    public float X, Y;

    public int size;
    public float speed;

    public boolean falling;

    public float boost;

    /**
     * Image center; setXY and Move keep it in step with X and Y.
     */
    private float cx, cy;

    Mathematic math;

    int alpha, maxAlpha;

    float alphaStep;

    public Drop(Bitmap bmp, float xx, float yy, int width, int height, float speed) {
        math = new Mathematic();
        img = Bitmap.createScaledBitmap(bmp, width, height, true);


        paint = new Paint();

        X = xx;
        Y = yy;
        // Integer division: an image 33 pixels wide gives a center offset of 16.
        cx = xx + (img.getWidth() / 2);
        cy = yy + (img.getHeight() / 2);
        this.speed = speed;

        alpha = 255;
        alphaStep = math.rndRange(1, 10);
        // Makes 255 both the current alpha and the maximum that alphaDown restores.
        setAlpha(alpha);
    }

    public Drop(Bitmap bmp, int xx, float speed) {
        img = Bitmap.createScaledBitmap(bmp, xx, xx, true);

        this.speed = speed;
    }

    /**
     * Recycles the bitmap, so the drop must not be drawn or repositioned through setXY afterwards.
     */
    public void Destroy() {
        math = null;
        img.recycle();
        paint = null;
    }

    public void setScreenDims(int scrWidth, int scrHeight) {
        this.scrWidth = scrWidth;
        this.scrHeight = scrHeight;
    }

    public void setAlpha(int maxVal) {
        this.maxAlpha = maxVal;
        this.alpha = this.maxAlpha;
        paint.setAlpha(this.maxAlpha);
    }

    public void alphaDown() {
        // alpha is an int, so the float result is truncated: 255 minus a step of 2.5 gives 252.
        this.alpha -= alphaStep;
        if (this.alpha <= 0) {
            setXY(math.rndRange(0, scrWidth), math.rndRange(0, scrHeight));
            this.alpha = this.maxAlpha;
        }
        paint.setAlpha(alpha);
    }

    public void setXY(float xx, float yy) {
        X = xx;
        Y = yy;
        cx = xx + (img.getWidth() / 2);
        cy = yy + (img.getHeight() / 2);
    }

    public void Move(float dx, float dy) {
        X += dx;
        Y += dy;
        cx += dx;
        cy += dy;
    }

    /**
     * Canvas y grows downward, so a negative dy moves the drop up the screen.
     */
    public void MoveY() {
        Move(0, -speed);
    }

    public void MoveDown() {
        Move(0, speed);
    }

    public void Draw(Canvas canvas) {
        canvas.drawBitmap(img, X, Y, paint);
    }

}
