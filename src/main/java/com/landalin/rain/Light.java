/*
 * A circle particle that blinks: each Draw call counts one frame, and after switchTime calls the
 * on/off state flips. It paints like Particle only while on, so the blink rate follows the drawing
 * rate.
 */
package com.landalin.rain;

import android.graphics.Canvas;

public class Light extends Particle {

    boolean isOn;

    long times;
    long switchTime;

    public Light(float xx, float yy, int smbSize, float speed, int color, int maxAlpha, int blurVal, boolean isOn, long switchTime) {
        super(xx, yy, smbSize, speed, color, maxAlpha, blurVal);
        this.isOn = isOn;
        times = 0;
        this.switchTime = switchTime;
    }

    public void On() {
        isOn = true;
    }

    public void Off() {
        isOn = false;
    }

    public void shift() {
        isOn = !isOn;
    }

    @Override
    public void Draw(Canvas canvas) {
        times++;
        // With switchTime 30, the 30th call resets the counter and toggles, so each phase lasts 30
        // draws.
        if (times >= switchTime) {
            times = 0;
            this.shift();
        }

        if (isOn) {
            if (img == null) {
                canvas.drawCircle(cx, cy, radius, paint);
            } else {
                canvas.drawBitmap(img, X, Y, null);
            }
        }
    }
}
