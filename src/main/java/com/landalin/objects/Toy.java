/*
 * Holds a scaled toy bitmap anchored at a rest point, with touch hit testing and damped swinging.
 * setAmplitude must be called before vibrateY or vibrateX, since it sets the amplitudes and the
 * step they use. vibrateY, called each frame, returns true while the swing runs and false once it
 * ends, resetting its counter to zero.
 */
package com.landalin.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.landalin.utils.Mathematic;


public class Toy {
	Mathematic math = new Mathematic();
	public Bitmap img;
	float zero_x;
	float zero_y;
	float x;
	float y;
	float center_x;
	float center_y;
	public int t;
	Paint paint;
	float ampX;
	float stepAmp;
	float curAmpX;
	float ampY;
	float curAmpY;
	float scale;

	public Toy(Bitmap src, float zerox, float zeroy, float scalefactor) {
		scale = scalefactor;
		img = Bitmap.createScaledBitmap(src, (int) (src.getWidth() * scale),
				(int) (src.getHeight() * scale), false);
		zero_x = zerox;
		zero_y = zeroy;

		x = zero_x;
		y = zero_y;
		t = 0;

		paint = new Paint();
		paint.setDither(true);
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
	}

	public void Destroy() {
		paint = null;
		if (img != null) {
			img.recycle();
			img = null;
		}
		math = null;
	}

	public boolean inside(float touchX, float touchY) {
		if (img == null)
			return false;

		// The bounds are cut to whole pixels from the current top-left corner, so the hit box
		// follows the toy as it swings.
		if (math.inRect((int) x, (int) y, (int) x + img.getWidth(), (int) y
				+ img.getHeight(), touchX, touchY)) {
			return true;
		} else
			return false;
	}

	public void setImg(Bitmap nextImg) {
		// Only an image that is still held gets replaced; after Destroy the new bitmap is ignored.
		if (img != null) {
			img.recycle();
			System.gc();
			img = Bitmap.createScaledBitmap(nextImg,
					(int) (nextImg.getWidth() * scale),
					(int) (nextImg.getHeight() * scale), false);
		}
	}

	public void Move(float stepX, float stepY) {
		x += stepX;
		y = y + stepY;
	}

	public void setAmplitude(float amplitudeX, float amplitudeY,
			float stepAmplitude, float maxdist) {
		ampX = amplitudeX;
		ampY = amplitudeY;
		curAmpX = ampX;
		curAmpY = ampY;
		stepAmp = stepAmplitude;
	}

	// Damped vertical oscillation around zero_y; returns false once time is reached
	public boolean vibrateY(int time) {
		// t is an int, so the compound add truncates: a step of 2.5 advances t by only 2.
		t += stepAmp;
		if (t < time)
		{
			// Decay example: step 5, ampY 40. At t 180 the amplitude is 40*e^-0.54, about 23, and
			// sin(180°) puts y back on zero_y.
			curAmpY = (float) (ampY * Math.exp(t * (-0.003f)));
			y = (float) (zero_y + curAmpY
					* Math.sin(t *  Math.PI / 180));
			return true;
		} else {
			t = 0;
			return false;
		}
	}
		
	public void vibrateX() {		
			x += stepAmp;
			curAmpX -= Math.abs(stepAmp);
	}

	public void Draw(Canvas canvas, boolean isLine) {		
		if (img == null) 
			return;
		// Optional string: a 100 px line drawn up from the top centre of the image.
		if (isLine)
			canvas.drawLine(x + img.getWidth() / 2, y, x + img.getWidth() / 2,
				y - 100, paint);
		
		canvas.drawBitmap(img, x, y, null);
	}

}
