/*
 * Stand-in for the StartApp ad service, which is not part of this program. It shows no ad: each
 * call only writes a log line (tag "StartAppAd").
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.util.Log;

public class StartAppAd {

    public static void init(Activity activity, String developerId, String appId) {
        Log.i("StartAppAd", "init " + appId);
    }

    public StartAppAd(Activity activity) {
    }

    public void showAd() {
        Log.i("StartAppAd", "showAd");
    }

    public void loadAd() {
        Log.i("StartAppAd", "loadAd");
    }

    public void onResume() {
        Log.i("StartAppAd", "onResume");
    }
}
