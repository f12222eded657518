/*
 * Lays out Item buttons of one size, stacked downward or in a row, draws them and maps a touch
 * point back to the id of the item that was hit. Each addItem overload reuses the geometry and
 * colours given to the constructor. It places the new item from the previous item's position and
 * takes the next id from the shared counter. Once setSeparator has run, Draw adds a line in each
 * gap between neighbouring items.
 */
package com.landalin.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class Menu {
    int width;
    int height;
    /**
     * Gap between items, in pixels; setData starts it at an eighth of the item height.
     */
    public int interval;
    int pad;
    /**
     * Next id to hand out. Each addItem takes one in order, so an id equals the item's index in
     * items, which getItem relies on.
     */
    int index = 0;
    int left;
    int top;
    int radius;
    int menuColor;
    int insbColor;
    int isbColor;
    int bWidth;
    int txtSize;
    int txtColor;
    int valueColor;
    public boolean separator =false;
    public boolean vertical =true;
    Paint sPaint;
    List<Item> items;

    public Menu(int left,int top,int width,int height,int radius,int menuColor,
                int insbColor,int isbColor,int bWidth){
        setData(left,top,width,height,radius,menuColor,insbColor,isbColor,bWidth);
    }

    /**
     * Shares the same items list rather than copying it, so items added to either menu show in
     * both. Separator settings are not carried over.
     */
    public Menu(Menu menu) {
        index = menu.index;
        left = menu.left;
        top = menu.top;
        width = menu.width;
        height = menu.height;
        radius = menu.radius;
        menuColor = menu.menuColor;
        insbColor = menu.insbColor;
        isbColor = menu.isbColor;
        bWidth = menu.bWidth;
        interval = menu.interval;
        items = menu.items;
    }

    private void setData(int left,int top,int width,int height,int radius,int menuColor,
                         int insbColor,int isbColor,int bWidth){
        this.index = 0;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.menuColor = menuColor;
        this.insbColor = insbColor;
        this.isbColor = isbColor;
        this.bWidth = bWidth;
        interval = this.height / 8;
        items = new ArrayList<>();
    }

    public void setSeparator(int color,int stroke,int pad){
        sPaint = new Paint();
        sPaint.setDither(true);
        sPaint.setAntiAlias(true);
        sPaint.setColor(color);
        sPaint.setStyle(Paint.Style.STROKE);
        sPaint.setStrokeWidth(stroke);
        separator = true;
        this.pad = pad;
    }

    public void addItem(Context context,String txt,String value,Bitmap img,int txtSize,
                        int txtColor,int valueColor,Typeface face,int strokeWidth){
        Item item;
        int ty = 0;
        int tx = 0;
        boolean isVertical = vertical;
        ty = top;
        tx = left;
        // The first item sits at (left, top) and later ones are offset from the last item. For top
        // 100, height 80 and interval 10, the second item's top is 190 and the third's is 280.
        if(items.size() != 0){
            if(isVertical){
                ty = items.get(items.size() - 1).top +  height + interval;
            }else{
                // The assignment inside the sum sets interval to 10 for this and every later
                // placement. It also changes the gap used afterwards by vertical items and by
                // separator lines.
                tx = items.get(items.size() - 1).left +  width + (interval = 10);
            }
        }
        item = new Item(context,tx,ty,width,height,radius,
                menuColor,insbColor,isbColor,bWidth,strokeWidth);
        item.setText(txt, txtSize, txtColor, face);
        item.setId(index++);
        if(value != null){
            item.setValue(value,txtSize,valueColor);
        }
        if(img != null){
            item.setImg(img);
        }
        items.add(item);
    }

    public void addItem(Context context,Bitmap img,float size,int strokeWidth){
        Item item;
        int ty = 0;
        int tx = 0;
        boolean isVertical = vertical;
        ty = top;
        tx = left;
        if(items.size() != 0){
            if(isVertical){
                ty = items.get(items.size() - 1).top +  height + interval;
            }else{
                tx = items.get(items.size() - 1).left +  width + (interval = 10);
            }
        }
        item = new Item(context,tx,ty,width,height,radius,
                menuColor,insbColor,isbColor,bWidth,strokeWidth);
        item.setId(index++);
        if(img != null){
            item.setImg(img,size);
        }
        items.add(item);
    }

    public void addItem(Context context,int pos,int offset,String txt,Bitmap img,int txtSize,
                        int txtColor,int valueColor,Typeface face,int strokeWidth){
        Item item;
        int ty = top;
        if(items.size() != 0)
            ty = items.get(items.size() - 1).top +  height + interval;
        item = new Item(context,left,ty,width,height,radius,
                menuColor,insbColor,isbColor,bWidth,strokeWidth);
        item.setText(pos,txt,txtSize,txtColor,face);
        item.setId(index++);
        if(img != null){
            item.setImg(offset,img);
        }
        items.add(item);
    }

    public void setValues(String[] values){
        for (int i = 0;i  < items.size();i++){
            items.get(i).setValue(values[i]);
        }
    }

    public Item getItem(int id){
        return items.get(id);
    }

    public int getWidth(){
        return width;
    }

    public int getHeight(){
        return height;
    }

    public int getLeft(){
        return left;
    }

    /**
     * Bottom edge of the last item, taken from its top and height; it throws
     * IndexOutOfBoundsException on an empty menu.
     */
    public int getBottom(){
        return items.get(items.size() - 1).top + items.get(items.size() - 1).height;
    }

    /**
     * Returns the id of the first item whose Click accepts the point, or -20 if none does.
     */
    public int onClick(float x,float y){
        int id = -20;
        for (Item item : items){
            if(item.Click(x,y)){
                id = item.getId();
                break;
            }
        }
        return id;
    }

    public void Draw(Canvas canvas){
        for (int i = 0;i < items.size();i++){
            items.get(i).Draw(canvas);
            if(separator && i != items.size() - 1){
                // The line sits halfway into the gap below the current item and is inset by pad
                // from both menu edges; the last item gets none.
                canvas.drawLine(left + pad,(int)(items.get(i).bRect.bottom + interval / 2)
                        ,left + width - pad,(int)(items.get(i).bRect.bottom + interval / 2),sPaint);
            }
        }
    }
}
