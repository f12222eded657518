/*
 * Board that shows the time left until a target moment as days, hours, minutes and seconds, each
 * number followed by its unit string from the app's resources. setDate stores the target, and each
 * Update call recomputes and sets the text.
 */
package com.landalin.UI;

import android.content.Context;

import com.landalin.utilities.MyDate;
import com.landalin.utilities.R;

public class TimerBoard extends Board {
    MyDate myDate;
    long toDate;
    String dPref,hPref,mPref,sPref;

    @Override
    public void Destroy(){
        super.Destroy();
        dPref = hPref = mPref = sPref = null;
        if(myDate != null) myDate.Destroy();
        myDate = null;
    }

    public TimerBoard(Context context, int x, int y, int width, int height, int radius, int strokeSize
            , int textColor, ColorTheme theme) {
        super(context,x,y,width,height,radius,strokeSize,textColor,theme,false);
        initPrefs();
        myDate = new MyDate();
    }

    /**
     * Sets neither the unit strings nor myDate, so Update works only on boards built with the
     * Context constructor.
     */
    public TimerBoard(int x, int y, int width, int height, int radius,int strokeSize,ColorTheme theme) {
        super(x,y,width,height,radius,strokeSize,theme,false);
    }

    public void setDate(long toDate){
        this.toDate = toDate;
    }

    private void initPrefs(){
        dPref = context.getResources().getString(R.string.day);
        hPref = context.getResources().getString(R.string.hour);
        mPref = context.getResources().getString(R.string.minutie);
        sPref = context.getResources().getString(R.string.second);
    }

    public void Update(){
        // The value from MyDate is divided by 1000 and truncated to whole seconds.
        long last = myDate.howManyTimeToDate(toDate) / 1000;
        // Whole seconds are split exactly, for example 90061 s gives 1 day, 1 h, 1 min, 1 s.
        int days = (int) (last / 86400);
        int h = (int) (last % 86400 / 3600);
        int minutes = (int) (last % 3600 / 60);
        int sec = (int) (last % 60);
        String secS = Integer.toString(sec);
        String mS = Integer.toString(minutes);
        String hS = Integer.toString(h);
        String dS = Integer.toString(days);

        // Parts are joined with no separators, each number directly followed by its unit string.
        String rs = dS + dPref + hS + hPref + mS + mPref + secS + sPref;
        setText(rs);
    }
}
