/*
 * Theme picker window: the active theme is drawn large in the centre under an Ok label, and every
 * available theme sits on a ring around it. clickedItem matches touch points against the ring
 * items and also lights up Ok; setCurrentTheme then copies the chosen image into the centre.
 * setProImgs locks themes with an overlay image, and unLockAll unlocks them all together.
 */
package com.landalin.UI;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.landalin.utilities.Mathematic;

public class ThemeSelector extends Window{
    public Item currentTheme;
    protected Item themeItems[];
    Context context;
    int currentColor;
    int size;
    int center_x,center_y;
    int radius;
    Paint mainBackPaint;
    Paint okPaint;
    Rect okRect;
    boolean okEnabled = false;

    public ThemeSelector(TypedArray themes, float txtSize, int center_x, int center_y, int width
            , int height, int radius, int bWidth, ColorTheme colorTheme){
        super(center_x,center_y,width,height,radius,bWidth,colorTheme,true);
        Drawable image = null;
        // The centre shows the drawable at colorTheme.theme when that index exists, and otherwise
        // a bitmap-less item. Every drawable used must be a BitmapDrawable, or the cast throws.
        if(colorTheme.theme < themes.length())
            image = themes.getDrawable(colorTheme.theme);
        if(image != null){
            currentTheme = new Item(((BitmapDrawable) image ).getBitmap()
                    ,center_x,center_y,width / 4);
        }else{
            currentTheme = new Item(center_x,center_y,width / 4);
        }
        themeItems = new Item[themes.length()];
        int itemSize = width / 4;
        int ringRadius = width / 3;
        // theme items are spread evenly on a circle around the current theme
        float angle = 360f / themeItems.length;
        // For width 400, items are 100 wide on a ring of radius 133. With four themes, item 0 is
        // right of the centre and item 1 is below it, as screen y grows downward.
        for (int i = 0;i  < themeItems.length;i++){
            Drawable d = themes.getDrawable(i);
            themeItems[i] = new Item(((BitmapDrawable) d).getBitmap(),
                    (int)(center_x + ringRadius * (Math.cos(Math.toRadians(angle * i)))),
                    (int)(center_y + ringRadius * (Math.sin(Math.toRadians(angle * i)))), itemSize);
        }
        okPaint = new Paint();
        okPaint.setDither(true);
        okPaint.setAntiAlias(true);
        okPaint.setColor(Color.WHITE);
        okPaint.setTextSize(txtSize);
        okPaint.setTextAlign(Paint.Align.CENTER);
        okPaint.setTypeface(Typeface.DEFAULT_BOLD);
        okPaint.setStyle(Paint.Style.FILL);
        okRect = new Rect();
        okPaint.getTextBounds("Ok",0,"Ok".length(),okRect);
        okDisable();
        // Releases the TypedArray, so the caller must not use it after construction.
        themes.recycle();
    }

    public void okEnable(){
        okEnabled = true;
        okPaint.setAlpha(255);
    }

    public void okDisable(){
        okEnabled = false;
        okPaint.setAlpha(150);
    }

    public boolean okEnabled(){ return okEnabled; }

    public void setProImgs(Bitmap proImg,int start,int to){
        for (int i = start;i < (to + 1);i++){
            themeItems[i].setProImg(proImg);
        }
    }

    protected void setCurItemImg(Bitmap img){
        currentTheme.setImg(img);
    }

    public void setBorderColor(int color){
        borderPaint.setColor(color);
    }

    public void setCurrentTheme(int i){
        currentTheme.setImg(themeItems[i].img);
    }

    /**
     * Returns the index of the first ring item whose circle contains the point, or -1; any hit
     * enables Ok.
     */
    public int clickedItem(float x,float y){
        int num = -1;
        for (int i = 0;i < themeItems.length;i++){
            if(themeItems[i].Click(x,y)){
                num = i;
                okEnable();
                break;
            }
        }
        return num;
    }

    public boolean isLocked(int i){
        return themeItems[i].locked;
    }

    public class Item{
        int center_x,center_y;
        int radius;
        int size;
        Bitmap img;
        Bitmap proImg;
        Mathematic math = new Mathematic();
        /**
         * Boxed, and left null by the bitmap-less constructor. Ring items are only built by the
         * bitmap constructor, so isLocked never unboxes null.
         */
        Boolean locked;

        public Item(int center_x, int center_y, int size){
            this.center_x = center_x;
            this.center_y = center_y;
            this.size = size;
            this.radius = this.size / 2;
        }

        public Item(Bitmap img, int center_x, int center_y, int size){
            this.center_x = center_x;
            this.center_y = center_y;
            this.size = size;
            this.radius = this.size / 2;
            this.locked = false;
            this.img = Bitmap.createScaledBitmap(img,this.size,this.size,false);
        }

        public void setItem(int radius){

        }

        public void setImg(Bitmap img){
            this.img = Bitmap.createScaledBitmap(img,this.size,this.size,false);
        }

        protected void setProImg(Bitmap proImg){
            this.locked = true;
            // The overlay is a third of the item size and is drawn from the item's top-left
            // corner.
            proImg = Bitmap.createScaledBitmap(proImg,size / 3,size / 3,true);
            this.proImg = proImg;
        }

        public Bitmap getImg(){
            return img;
        }

        public void DrawOk(Canvas canvas){

        }

        public boolean Click(float x,float y){
            return math.inCircle(radius,center_x,center_y,x,y);
        }

        public void Draw(Canvas canvas){
            // The scaled bitmap is size pixels square, so offsetting by the radius centres it on
            // (center_x, center_y).
            canvas.drawBitmap(img,center_x - radius,center_y - radius,null);
            if(proImg != null && locked){
                canvas.drawBitmap(proImg,center_x - radius,center_y - radius,null);
            }
        }
    }

    public void unLockAll(){
        for (int i = 0;i < themeItems.length;i++){
            themeItems[i].locked = false;
            themeItems[i].proImg = null;
        }
    }

    @Override
    public void Draw(Canvas canvas) {
        super.Draw(canvas);
        this.currentTheme.Draw(canvas);
        // Drawn after the centre item so it shows on top, with its baseline half a text height
        // below the centre.
        canvas.drawText("Ok",this.currentTheme.center_x,this.currentTheme.center_y + okRect.height() / 2,okPaint);
        for (Item item : themeItems)
            item.Draw(canvas);
    }
}
