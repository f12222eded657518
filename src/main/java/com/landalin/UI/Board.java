/*
 * A window that can carry a title line and a body text on top of its background. The title box is
 * the top third of the window rectangle and the body box is the whole rectangle, both anchored at
 * its top-left corner. Draw paints the window, then the title, then the body, and Destroy releases
 * them. The plain setText(String) and corectTextCenter act on the body, so the styled setText must
 * have run first.
 */
package com.landalin.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;

public class Board extends Window{

	/**
	 * Both stay null until set; Draw and Destroy skip a null one.
	 */
	Title title,text;

    public Board(Context context, int topX, int topY, int width, int height,int bottomMargin,
								 int corners, int borderWidth, ColorTheme theme, boolean solid) {
        super(context, topX, topY, width, height,bottomMargin,
                corners, borderWidth, theme, solid);
	}

    public Board(int centerX, int centerY, int width, int height,
                 int corners, int borderWidth, ColorTheme theme, boolean solid) {
        super(centerX, centerY, width, height,
                corners, borderWidth, theme, solid);
    }

    public Board(Bitmap bitmap,int centerX, int centerY,int bottomMargin, boolean solid) {
        super(bitmap,centerX, centerY, bottomMargin, solid);
    }

    public Board(Bitmap bitmap,int bottomMargin, boolean solid) {
        super(bitmap,bottomMargin, solid);
    }

    @Override
	public void Destroy() {
        super.Destroy();
		if(title!=null) {title.Destroy();title=null;}
		if(text!=null) {text.Destroy();text=null;}
	}

    public Bitmap getBackImg() {return back;}

	public void setTitle(String title,Typeface font,float textSize, int txtColor){
		// For a 300 by 150 rectangle the title box is 300 by 50.
		this.title=new Title(title, font, textSize, txtColor, (int)bRect.width(), (int)bRect.height()/3);
		this.title.setLeftTop(bRect.left, bRect.top);
	}

	public void setText(String title,Typeface font,float textSize, int txtColor){
        this.text=new Title(title, font, textSize, txtColor, (int)bRect.width(), (int)bRect.height());
        this.text.setLeftTop(bRect.left, bRect.top);
    }

	public void setText(String title){
		text.setTitle(title);
	}

    public void corectTextCenter(int oldX,int newX){
        text.Move(oldX, newX);
    }

	@Override
	public void Draw(Canvas canvas) {
		super.Draw(canvas);
		if(title!=null)title.Draw(canvas);
		if(text!=null)text.Draw(canvas);
	}

}
