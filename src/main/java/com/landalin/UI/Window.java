/*
 * Draws a centred panel on an Android Canvas, either as a rounded rectangle filled with the
 * theme's back colour and outlined with a stroke, or as a scaled bitmap. Each constructor fixes
 * the size and usually builds bRect, the bounds Draw uses, from a centre point that is either
 * given directly or derived from the screen size and an alignment. setCenter can move the panel
 * later. Open and Close set a flag that Show checks, while Draw paints regardless of it. With
 * shadow on, the whole screen is dimmed first.
 */
package com.landalin.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;

import com.landalin.utilities.Graphics;

public class Window 
{
	static public final boolean HORIZONTAL=true;
	static public final boolean VERTICAL=false;
	static public final int BOTTOM_CENTER=1;
	static public final int TOP_CENTER=0;
	
	protected int align;
	
	public void Destroy()
	{
		backPaint=null;
		borderPaint=null;
		mainBackPaint=null;
		bRect=null;
		if(back!=null)
		{
			// recycle frees the bitmap's pixels; bRect and the paints are nulled as well, so
			// nothing may be drawn after Destroy.
			back.recycle();
			back=null;
		}
		context=null;
	}
	
	protected Paint backPaint;
	protected Paint borderPaint;
	protected Paint mainBackPaint;
	Bitmap back;
	protected RectF bRect;
	protected boolean opened;
	protected int center_x;
	protected int center_y;
	protected Context context;
	int scrWidth;
	int scrHeight;
	// портретная ориентация экрана
	boolean portret;
	// Прозрачность затемняющего фона
	private int backAlpha;
	// отбрасывать или не отбрасывать тень
	boolean shadow;
	// Ширина окна
	protected int width;
	// Высота окна
	protected int height;
	// Степень закругления
	protected int radius;
	
	/**
	 * w and h are the screen size and width and height the window size; setScreenSize has to run
	 * before setCenter(align) because the centre is derived from the screen size.
	 */
	public Window(Context cx, int align, int w, int h, int width, int height, 
			int strokeWidth, int radius, ColorTheme theme, boolean shadow)
	{
		context=cx;
		this.align=align;
		setScreenSize(w,h);
		this.width=width;
		this.height=height;
		this.radius=radius;
		setCenter(align);
		initPaints(theme,strokeWidth,shadow);
		opened=false;
		this.shadow=shadow;
	}

	/**
	 * The centre is given directly, so the screen size stays zero and a shadow rectangle from 0,0
	 * to 0,0 covers nothing.
	 */
	public Window(int x, int y,
			int width, int height, int strokeWidth, int radius, ColorTheme theme, boolean shadow)
	{
		initPaints(theme,strokeWidth,shadow);
		initDimens(x,y,width,height,radius);
		opened=false;
		this.shadow=shadow;
	}
	
	public Window(Bitmap bmp, int x, int y, int size, boolean is_width)
	{
		if(is_width)
			back=Graphics.widthScaledBitmap(bmp, size);
		else
			back=Graphics.heightScaledBitmap(bmp, size);
		initDimens(x, y, back.getWidth(), back.getHeight());
		opened=false;
		shadow=false;
	}

	/**
	 * bRect is not set here, so setCenter(x, y) must be called before Draw.
	 */
	public Window(Bitmap bmp, int size, boolean is_width)
	{
		if(is_width)
			back=Graphics.widthScaledBitmap(bmp, size);
		else
			back=Graphics.heightScaledBitmap(bmp, size);
		this.width=back.getWidth();
		this.height=back.getHeight();
		opened=false;
		shadow=false;
	}
		
	public void setCenter(int x, int y)
	{
		// The halves use integer division: width 101 at x 200 gives left 150 and right 250, so an
		// odd size loses one pixel.
		bRect=new RectF(x-width/2, y-height/2, x+width/2, y+height/2);
		center_x=x;
		center_y=y;
	}
	
	public void setCenter(int align)
	{
		center_x=scrWidth/2;
		switch(align)
		{
		case TOP_CENTER:
			// This keeps a margin of one twentieth of the screen height from the edge. Screen
			// height 800 and window height 200 give a centre of 140 at the top (top edge at 40) or
			// 660 at the bottom (bottom edge at 760). Any other align leaves center_y unchanged.
			center_y=height/2+scrHeight/20;
			break;
		case BOTTOM_CENTER:
			center_y=scrHeight-height/2-scrHeight/20;
			break;
		}
		bRect=new RectF(center_x-width/2, center_y-height/2, center_x+width/2, center_y+height/2);
	}

	public void initDimens(int x, int y,
			int width, int height)
	{
		this.width=width;
		this.height=height;
		bRect=new RectF(x-width/2, y-height/2, x+width/2, y+height/2);
		center_x=x;
		center_y=y;
	}

	protected void initDimens(int x, int y,
			int width, int height, int radius)
	{
		this.radius=radius;
		this.width=width;
		this.height=height;
		bRect=new RectF(x-width/2, y-height/2, x+width/2, y+height/2);
		center_x=x;
		center_y=y;
	}
	
	public void setScreenSize(int w, int h)
	{
		// A square screen counts as portrait, since only a width strictly larger than the height
		// clears the flag.
		portret=true;
		if(w>h)
			portret=false;
		scrWidth=w;
		scrHeight=h;
	}
	
	protected void initPaints(ColorTheme theme, int strokeWidth, boolean shadow)
	{
		backPaint=new Paint();
		backPaint.setDither(true);
		backPaint.setAntiAlias(true);		
		backPaint.setColor(theme.backColor);
		backPaint.setStyle(Style.FILL);

		borderPaint=new Paint();
		borderPaint.setDither(true);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(theme.titleBackColor);
		borderPaint.setStyle(Style.STROKE);
		borderPaint.setStrokeWidth(strokeWidth);
		
		if(shadow)
		{
			// This is an alpha on Paint's 0–255 scale, so 200 makes the black dimming mostly
			// opaque.
			backAlpha=200;
			mainBackPaint=new Paint();
			mainBackPaint.setDither(true);
			mainBackPaint.setAntiAlias(true);
			mainBackPaint.setColor(Color.BLACK);
			mainBackPaint.setAlpha(backAlpha);
			mainBackPaint.setStyle(Style.FILL);			
		}
	}
	
	public void setTransparency(int alpha)
	{
		backPaint.setAlpha(alpha);
	}

	public void setBackAlpha(int alpha)
	{
		backAlpha=alpha;
		// mainBackPaint exists only for windows built with shadow on, so this applies only to
		// those.
		mainBackPaint.setAlpha(backAlpha);
	}

	public boolean isOpened()
	{
		return opened;
	}
	
	public void Close()
	{
		opened=false;
	}
	
	public void Open()
	{
		opened=true;
	}
	
	public void Show(Canvas canvas)
	{
		if(opened)
		    Draw(canvas);
	}
	
	public void Draw(Canvas canvas)
	{
		// A bitmap window draws just the image at bRect's top-left corner and ignores shadow,
		// radius and paints. Otherwise the fill comes before the border so the stroke stays on
		// top.
		if(back==null)
		{
			// Полупрозрачноый фон
			if(shadow)
				canvas.drawRect(0, 0, scrWidth, scrHeight, mainBackPaint);
			// Окно
			canvas.drawRoundRect(bRect, radius, radius, backPaint);
			canvas.drawRoundRect(bRect, radius, radius, borderPaint);
		} else
			canvas.drawBitmap(back, bRect.left, bRect.top, null);
	}	
}
