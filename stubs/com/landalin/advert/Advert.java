/*
 * Stand-in for the maker's ad wrapper, which is not part of this program. It shows no ad: each
 * call only writes a log line (tag "Advert"), so that the screens that use it run.
 */
package com.landalin.advert;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public class Advert {

    private static final String TAG = "Advert";

    public Advert(Activity activity, Intent intent, SharedPreferences prefs) {
        Log.i(TAG, "created for " + activity.getLocalClassName());
    }

    public Advert(Activity activity, Intent intent) {
        this(activity, intent, null);
    }

    public void initAdmobInterstitial(String appId, String interstitialId) {
        Log.i(TAG, "initAdmobInterstitial " + interstitialId);
    }

    public void initAdMobBanner(int viewId) {
        Log.i(TAG, "initAdMobBanner");
    }

    public void initUnity3dAds(String gameId) {
        Log.i(TAG, "initUnity3dAds " + gameId);
    }

    public void show(int type) {
        Log.i(TAG, "show " + type);
    }

    public void displayInterstitial(int type) {
        Log.i(TAG, "displayInterstitial " + type);
    }

    public void displayInterstitialNoTime() {
        Log.i(TAG, "displayInterstitialNoTime");
    }
}
