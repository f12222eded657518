/*
 * Animates falling rain. The constructor builds dropCount streaks, each with a random length,
 * stroke width, opacity and speed. Falling, called once per frame, steps each streak and then
 * draws it. Each streak drops straight down from its start point and jumps back there once it has
 * fallen its own length past the bottom, so the same drops loop forever.
 */
package com.landalin.objects;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.landalin.utils.Mathematic;

public class Rain{

	Mathematic math = new Mathematic();

	Flow rain[];

	public Rain(int scrWidth, int scrHeight, int dropCount){

		rain = new Flow[dropCount];
		for (int i = 0; i < rain.length; i++) {
			int length = math.rndRange(60, 120);
			int thick = math.rndRange(1, 5);
			int alpha = math.rndRange(5, 60);
			float speed = math.rndRange(30, 60);
			rain[i] = new Flow(scrWidth, scrHeight, length, thick, Color.WHITE,
					alpha, speed, 0);
		}

	}

	public void setDims(int scrWidth, int scrHeight) {
		for (Flow flow : rain) {
			flow.setScrDims(scrWidth, scrHeight);
		}
	}

	public void Destroy() {
		math = null;
		for (Flow flow : rain) {
			flow.Destroy();
		}
	}

	public void Falling(Canvas canvas){
		for (Flow flow : rain) {
			flow.MoveAngle();
			flow.Draw(canvas);
		}
	}

	/**
	 * An inner class, so it reads the enclosing Rain's math field for its random start point and
	 * its screen test.
	 */
	public class Flow {
		float X;
		float Y;
		float X0;
		float Y0;
		int length;
		int color;
		int thickness;
		int alpha;
		float angle;
		Paint paint;
		int scrWidth;
		int scrHeight;
		float speed;
		double cosinus;
		double sinus;

		public Flow(int scrWidth, int scrHeight, int length,
				int thickness,
				int color,
				int alpha,
				float speed, 
				float angle) {
			this.scrWidth = scrWidth;
			this.scrHeight = scrHeight;
			this.length = length;
			this.thickness = thickness;
			this.color = color;
			this.alpha = alpha;
			paint = new Paint();
			paint.setDither(true);
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(this.thickness);
			paint.setColor(this.color);
			paint.setAlpha(this.alpha);
			this.speed = speed;
			sinus = Math.sin(Math.toRadians(this.angle));
			cosinus = Math.cos(Math.toRadians(this.angle));
			// The start point is fixed for life: a random column, and a height of up to one screen
			// above the top edge. It is kept in X0/Y0 for every restart.
			X = math.rndRange(0, this.scrWidth);
			Y = math.rndRange(0, this.scrHeight) *-1;
			
			X0 = X;
			Y0 = Y;
			
		}

		public void Destroy() {
			paint = null;
		}

		/**
		 * Only the bounds change; the stored start point stays, so drops keep their old columns.
		 */
		public void setScrDims(int width, int height) {
			scrWidth = width;
			scrHeight = height;
		}

		public boolean inScreen() {
			if (math.inRect(0, 0, scrWidth, scrHeight, X, Y))
				return true;
			else
				return false;
		}

		public void Move(float stepX, float stepY) {
			X = X + stepX;
			Y = Y + stepY;
		}

		public void MoveAngle() {
			Y = Y + speed;
			
			// Example: speed 40, Y0 -300, length 100, screen 800 high. After 30 steps Y reaches
			// 900, which is not past the limit, so step 31 at 940 sends the drop back to -300.
			if (Y > scrHeight + length){
				X = X0;
				Y = Y0;
			}

		}

		public void Draw(Canvas canvas) {
			canvas.drawLine(X, Y, X, Y + length, paint);
		}

	}

}
