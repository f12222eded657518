/*
 * Named colour palettes for the UI. THEME holds one row per palette, indexed by the constants, and
 * setColors copies a row into the public colour fields. setTheme calls setButtons and then
 * setColors. The no-argument constructor leaves every field zero or null until setColors is
 * called.
 */
package com.landalin.UI;

import android.content.Context;
import android.graphics.Bitmap;

public class ColorTheme {
	/* Each THEME row holds the colors in the order assigned by setColors():
	 * titleBack, back, titleText, itemText, itemValue, itemSelectedBorder,
	 * itemNonSelectedBorder, subTitle, butIndex, hilightText, softLight, light, dark
	 */
	
	public static final int RED=0;
	public static final int GOLD=1;
	/**
	 * The constants are THEME row indices; GREEN is 2 and CYAN 3, matching the order of the rows.
	 */
	public static final int CYAN=3;
	public static final int GREEN=2;
	public static final int BLUE = 4;
	public static final int PURPLE = 5;
	public static final int PINK = 6;
	public static final int BLACK = 7;
	public static final int ORANGE = 8;
	public static final int WHITE = 9;
	
	/**
	 * Every row has 13 entries, one per field set by setColors, in the order listed above.
	 */
	public static final int[][] THEME={
		{-9043968,-1,-1,-16777216,-9043968,-9043968,-1,-9043968,0,-16141825,-17220,-195580,-13500159},		// RED
		{-2129920,-1,-1,-16777216,-9043968,-2129920,-1,-2129920,0,-2162688,-7003,-10240,-11789056},				// GOLD
		{-16746957,-1,-1,-16777216,-16746957,-16746957,-1,-16746957,0,-18679,-4063300,-14549500,-16698867},		// GREEN
		{-16685464,-1,-1,-16777216,-16735578,-16735578,-1,-16735578,0,-16719611,-6684682,-16386565,-16696259},		// CYAN
		{-16775050,-1,-1,-16777216,-16775050,-16775050,-1,-16775050,0,-62991,-4398849,-16639236,-16776135},		// BLUE
		{-8257357,-1,-1,-16777216,-8257357,-8257357,-1,-16775050,0,-16581100,-1196801,-2554113,-13434810},			// PURPLE
		{-5439362,-1,-1,-16777216,-2489440,-2489440,-1,-2489440,0,-16722694,-14608,-106285,-11665373},				// PINK
		{-16777216,-1,-1,-16777216,-16777216,-16777216,-1,-16777216,0,-65536,-3618616,-8159104,-16777216},		// BLACK
		{-2137088,-1,-1,-16777216,-6403584,-429821,-1,-30165,0,-2144000,-13915,-20992,-11790592},					// ORANGE
		{-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1},																	// WHITE
	};
	
	/**
	 * Row index last passed to setColors, or taken from the theme being copied.
	 */
	public int theme;
	public int titleBackColor; 
	public int backColor; 
	public int titleTxtColor; 
	public int itemTxtColor; 
	public int itemValColor; 
	public int itemSelectedBorderColor; 
	public int itemNonSelectedBorderColor; 
	public int subTitle; 
	public int butIndexColor;
    public int hilightText;
    public int softLightColor;
    public int lightColor;
    public int darkColor;
	public Bitmap buttPlay,buttPlayPress,buttOk,buttOkPress;
	
	public ColorTheme(){	} 
	public ColorTheme(int index){
		setColors(index);
	}		
	/**
	 * Copies the theme index and all thirteen colour fields; the four button bitmaps are left null
	 * in the copy.
	 */
	public ColorTheme(ColorTheme copyTheme){
		theme=copyTheme.theme;
		titleBackColor=copyTheme.titleBackColor;
		backColor=copyTheme.backColor;
		titleTxtColor=copyTheme.titleTxtColor;
		itemTxtColor=copyTheme.itemTxtColor;
		itemValColor=copyTheme.itemValColor;
		itemSelectedBorderColor=copyTheme.itemSelectedBorderColor;
		itemNonSelectedBorderColor=copyTheme.itemNonSelectedBorderColor;
		subTitle=copyTheme.subTitle;
		butIndexColor=copyTheme.butIndexColor;
        hilightText=copyTheme.hilightText;
        softLightColor=copyTheme.softLightColor;
        lightColor=copyTheme.lightColor;
        darkColor=copyTheme.darkColor;
	}	
	public ColorTheme(Context ctx,int index){
		setTheme(ctx,index);
	}
	public void setTheme(Context ctx,int index){
		setButtons(ctx,index);
		setColors(index);			
	}
	
	public void setButtons(Context ctx,int index){
		
		
	}

	/**
	 * The index is not range-checked, so values outside 0 to 9 throw
	 * ArrayIndexOutOfBoundsException. setColors(GREEN) reads row 2, so titleBackColor becomes that
	 * row's first entry.
	 */
	public void setColors(int index){
		theme=index;
		titleBackColor		= THEME[theme][0];
		backColor			= THEME[theme][1];
		titleTxtColor		= THEME[theme][2];
		itemTxtColor		= THEME[theme][3];
		itemValColor		= THEME[theme][4];
		itemSelectedBorderColor			= THEME[theme][5];
		itemNonSelectedBorderColor		= THEME[theme][6];
		subTitle			= THEME[theme][7];
		butIndexColor		= THEME[theme][8];
        hilightText         = THEME[theme][9];
        softLightColor      = THEME[theme][10];
        lightColor          = THEME[theme][11];
        darkColor           = THEME[theme][12];
	}
}
