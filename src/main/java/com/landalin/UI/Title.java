/*
 * A text label of fixed width and height, optionally over a filled background rectangle, with the
 * text centred horizontally and vertically inside the box. Both constructors place the box at (0,
 * 0). setLeftTop moves it and recomputes the text anchor from the current text.
 */
package com.landalin.UI;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class Title{
    String title;
    Typeface face;
    float left,top,right,bottom;
    float titSize;
    int titColor,backColor;
    int width,height;
    int titleX,titleY;
    Paint titlePaint,backPaint;

    /**
     * Nulls the text, typeface and both paints. Draw then skips the background but still passes
     * the nulled text and paint to drawText.
     */
    public void Destroy(){
        title = null;
        face = null;
        titlePaint = null;
        backPaint = null;
    }

    public Title(String title,Typeface face,float titSize,int titColor
            ,int backColor,int width,int height){
        this.title = title;
        this.face = face;
        this.titSize = titSize;
        this.titColor = titColor;
        this.backColor = backColor;
        this.width = width;
        this.height = height;
        backPaint = new Paint();
        backPaint.setDither(true);
        backPaint.setAntiAlias(true);
        backPaint.setColor(backColor);
        backPaint.setStyle(Paint.Style.FILL);
        titlePaint = new Paint();
        titlePaint.setDither(true);
        titlePaint.setAntiAlias(true);
        titlePaint.setColor(titColor);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setTypeface(face);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(titSize);
        Rect rect = new Rect();
        titlePaint.getTextBounds(title,0,title.length(),rect);
        this.left = 0;
        this.top = 0;
        // The baseline is half the text height below the box centre: height 80 and a text 30
        // pixels tall give titleY 55.
        titleX = (int) (this.left + width / 2);
        titleY = (int) (this.top + height / 2 + rect.height() / 2);
        right = this.left + width;
        bottom = this.top + height;
    }

    /**
     * Builds no background paint, so Draw skips the rectangle, and setColors or setBackColor would
     * throw on such a title.
     */
    public Title(String title,Typeface face,float titSize,int titColor
            ,int width,int height){
        this.title = title;
        this.face = face;
        this.titSize = titSize;
        this.titColor = titColor;
        this.width = width;
        this.height = height;
        titlePaint = new Paint();
        titlePaint.setDither(true);
        titlePaint.setAntiAlias(true);
        titlePaint.setColor(titColor);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setTypeface(face);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(titSize);
        Rect rect = new Rect();
        titlePaint.getTextBounds(title,0,title.length(),rect);
        this.left = 0;
        this.top = 0;
        titleX = (int) (this.left + width / 2);
        titleY = (int) (this.top + height / 2 + rect.height() / 2);
        right = this.left + width;
        bottom = this.top + height;
    }

    /**
     * Only swaps the text; the anchor keeps the value computed for the earlier text until
     * setLeftTop runs again.
     */
    public void setTitle(String text){
        title = text;
    }

    public void setLeftTop(float left,float top) {
        this.left = left;
        this.top = top;
        right = this.left + width;
        bottom = this.top + height;
        Rect rect = new Rect();
        titlePaint.getTextBounds(title,0,title.length(),rect);
        titleX = (int) (this.left + width / 2);
        titleY = (int) (this.top + height / 2 + rect.height() / 2);
    }

    /**
     * Shifts only the text anchor; left, top and the background rectangle stay where they are.
     */
    public void Move(int dx,int dy){
        titleX += dx;
        titleY += dy;
    }

    public float getHeight(){
        return height;
    }

    /**
     * Bottom is computed from top and height by the constructors and by setLeftTop; Move leaves it
     * unchanged.
     */
    public float getBottom(){
        return bottom;
    }

    public void setButtons(Bitmap normal, Bitmap pressed){

    }

    public void setColors(ColorTheme colorTheme){
        backPaint.setColor(colorTheme.titleBackColor);
        titlePaint.setColor(colorTheme.titleTxtColor);
    }

    public void setBackColor(int color){
        backPaint.setColor(color);
    }

    public void Draw(Canvas canvas){
        // The background is drawn first so the text lands on top of it.
        if(backPaint != null)
            canvas.drawRect(left,top,left + width,top + height,backPaint);
        canvas.drawText(title,titleX,titleY,titlePaint);
    }
}
