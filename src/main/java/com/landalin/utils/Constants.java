/*
 * Holds the app's shared constants: the preferences file name, the ranges used by the three
 * seek-bar preferences, store and link strings, ad identifiers, a display size and tables of
 * drawable resource ids. Every field is public static final, so the class serves only as a
 * namespace.
 */
package com.landalin.utils;

import com.landalin.rain.R;

public final class Constants {

    //Settings
    public static final String SHARED_PREFS_NAME = "wallpaper_settings";
    /**
     * Bounds of SpeedBarPreference, SizeBarPreference and AmountBarPreference.
     */
    public static final int MIN_SPEED = 2;
    /**
     * SpeedBarPreference turns this range into a bar running from 0 to 28 and stores progress plus
     * 2.
     */
    public static final int MAX_SPEED = 30;
    /**
     * SizeBarPreference turns this range into a bar running from 0 to 70 and stores progress plus
     * 10.
     */
    public static final int MIN_SIZE = 10;
    public static final int MAX_SIZE = 80;
    /**
     * AmountBarPreference has no lower constant and starts at 0; it uses this value both as the
     * bar maximum and as the count shown when nothing is stored.
     */
    public static final int MAX_OBJECTS = 150;

    //Android Market
    public static final String SAMSUNG = "Samsung";
    public static final String SAMSUNG_SITE_LINK = "http://play.google.com/store/apps/details?id=";
    public static final String SAMSUNG_MARKET_LINK = "samsungapps://ProductDetail/";
    public static final String GOOGLE = "Google";
    public static final String GOOGLE_SITE_LINK = "http://play.google.com/store/apps/details?id=";
    public static final String GOOGLE_MARKET_LINK = "market://details?id=";

    public static final String MARKET = GOOGLE; // Google or Samsung
    public static final String SAMSUNG_LANDALIN_PAGE = "market://search?q=pub:LandaLin";
    public static final String GOOGLE_LANDALIN_PAGE = "market://search?q=pub:LandaLin";


    //Programs ID
    public static final String APP_NAME = "com.landalin.rain"; // My App Name
    public static final String PRO_NAME = "com.landalin.rainpro"; // Pro App Name

    //Countes ID
    public static final String STARTAPP_DEV_ID = "YOUR_STARTAPP_DEV_ID";
    public static final String STARTAPP_APP_ID = "YOUR_STARTAPP_APP_ID";
    public static final String ENTRY_ID = "YOUR_ENTRY_ID";
    public static final String APPWALL_ID = "YOUR_APPWALL_ID";
    public static final String ADEXIT_ID = "YOUR_ADEXIT_ID";
    public static final String ICON_ID = "YOUR_ICON_ID";
    public static final String NOT_ID = "YOUR_NOT_ID";
    public static final String BANNER_ID = "YOUR_BANNER_ID";  //320*50
    public static final String BANNER640_ID = "YOUR_BANNER640_ID";
    public static final String BANNER320_ID = "YOUR_BANNER320_ID";
    public static final String BANNER720_ID = "YOUR_BANNER720_ID";
    public static final String BANNER468_ID = "YOUR_BANNER468_ID";
    public static final String MY_AD_APP_NAME = "com.landalin.juice"; // My App Game

    /**
     * The adjacent literals join into one HTML page with zero body margin and padding whose
     * content is a script tag loading an external ad script.
     */
    public static final String HTML_BANNER = "<html><body style='margin:0;padding:0;'>" +
            "<script type='text/javascript' src='http://ad.leadboltads.net/show_app_ad.js?section_id= YOUR_SECTION_ID'></script>" +
            "</script></body></html>";

    //Display Size

    public static final int ONE_WIDTH = 1024;
    public static final int ONE_HEIGHT = 600;


    /**
     * Twenty-three background drawable ids, so valid indexes run from 0 to 22.
     */
    public static final int[] backImgs = { R.drawable.back1, R.drawable.back2, R.drawable.back3, R.drawable.back4, R.drawable.back5, R.drawable.back6,
            R.drawable.back7, R.drawable.back8, R.drawable.back9, R.drawable.back10, R.drawable.back11, R.drawable.back12,
            R.drawable.back13, R.drawable.back14, R.drawable.back15, R.drawable.back16, R.drawable.back17, R.drawable.back18,
            R.drawable.back19, R.drawable.back20, R.drawable.back21, R.drawable.back22, R.drawable.back23 };


    /**
     * Ten drawable ids, with branch00 at index 0.
     */
    public static final int[] branchList = { R.drawable.branch00, R.drawable.branch, R.drawable.branch1, R.drawable.branch2, R.drawable.branch3,
    		R.drawable.branch4, R.drawable.branch5, R.drawable.branch6, R.drawable.branch7,
            R.drawable.branch8};

    /**
     * Has the same length and the same first entry as branchList, with the _land drawables at
     * indexes 1 to 9, so one index selects matching items from either array.
     */
    public static final int[] branchLandList = { R.drawable.branch00, R.drawable.branch_land, R.drawable.branch1_land, R.drawable.branch2_land, R.drawable.branch3_land,
                R.drawable.branch4_land, R.drawable.branch5_land, R.drawable.branch6_land, R.drawable.branch7_land,
                R.drawable.branch8_land};
}
