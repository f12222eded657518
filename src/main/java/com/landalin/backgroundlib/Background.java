/*
 * Holds a screen-sized copy of a background bitmap and draws it at left/top, while Move and ShiftX
 * slide it sideways within the screen bounds. Either constructor decides landscape from width >
 * height and records the screen size that ShiftX uses.
 */
package com.landalin.backgroundlib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.landalin.utilities.Graphics;

public class Background {

    Bitmap backImg;
    Paint paint;

    public void Destroy(){

        if (backImg != null) {

            backImg.recycle();
            backImg = null;
        }

        paint = null;
    }

    /**
     * Stretches the image to the exact screen size, swapping the target dimensions in portrait,
     * and leaves left and top at 0; the Paint is copied, not kept.
     */
    public Background(Bitmap anImg, int width, int height, Paint aPaint){

        if (width > height)
            land = true;
        else
            land = false;

        if (anImg != null) {

            if (land)
                backImg = Bitmap.createScaledBitmap(anImg, width, height, true);
            else
                backImg = Bitmap.createScaledBitmap(anImg, height, width, true);
        }
        else {

            backImg = null;
        }

        this.width = width;
        this.height = height;

        paint = new Paint(aPaint);
    }

    public Background(Bitmap anImg, int width, int height){

        land = width > height;

        if (anImg != null) {

            if (land) {

                backImg = Graphics.widthScaledBitmap(anImg, width);
                left = 0;
                // Centres vertically. With height 1080 and a scaled image 1400 tall, top = 540 -
                // 700 = -160.
                top = height/2 - backImg.getHeight()/2;
                right = width;
            }
            else {

                backImg = Graphics.heightScaledBitmap(anImg, height);
                // Centres horizontally. With width 1080 and a scaled image 2400 wide, left = -660
                // and right = 1740, leaving 660 pixels to scroll each way.
                left = width/2 - backImg.getWidth()/2;
                top = 0;
                right = left + backImg.getWidth();
            }
        }
        else {

            backImg = null;
        }

        this.width = width;
        this.height = height;
    }

    public void setOffsetInfo(float offsetSpeed, float offsetMax) {

        this.offsetSpeed = offsetSpeed;
        this.offsetMax = offsetMax;
    }

    public void Move(float offsetX, float offsetY){

        left += offsetX;
        top += offsetY;
        right += offsetX;
    }

    /**
     * Moves only while an image edge still lies beyond the screen, and never past it, so scrolling
     * stops once the left edge reaches 0 or the right edge reaches width.
     */
    public void ShiftX(int offsetDirX) {

        ShiftX(offsetDirX, offsetSpeed);
    }

    public void ShiftX(int offsetDirX, float offsetSpeed) {

        // Example with left = -660 and offsetSpeed 50: a positive direction moves 50. At left =
        // -20 it moves only 20, and then stops at 0.
        if (left < 0 && offsetDirX > 0)
            this.Move(Math.min(offsetSpeed, -left), 0);
        else if (right > width && offsetDirX < 0)
            this.Move(-1.0f*Math.min(offsetSpeed, right - width), 0);
    }

    public void Draw(Canvas canvas){

        if (backImg != null)
            canvas.drawBitmap(backImg, left, top, null);
    }

    int width;
    int height;
    float offsetSpeed;
    float offsetMax;
    int x, y;
    public int left, top, right, pTop; //pTop parallax top
    float offsetX;
    boolean land;
}
