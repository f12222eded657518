/*
 * Stand-in for the AppBrain ad service, which is not part of this program. It shows no ad: each
 * call only writes a log line (tag "AppBrain").
 */
package com.appbrain;

import android.content.Context;
import android.util.Log;

public class AppBrain {

    private static final Ads ADS = new Ads();

    public static void init(Context context) {
        Log.i("AppBrain", "init");
    }

    public static Ads getAds() {
        return ADS;
    }

    public static class Ads {
        public void showInterstitial(Context context) {
            Log.i("AppBrain", "showInterstitial");
        }
    }
}
