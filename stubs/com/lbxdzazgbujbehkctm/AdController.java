/*
 * Stand-in for an ad network's controller, which is not part of this program. It shows no ad:
 * each call only writes a log line (tag "AdController").
 */
package com.lbxdzazgbujbehkctm;

import android.app.Activity;
import android.util.Log;

public class AdController {

    private final String sectionId;

    public AdController(Activity activity, String sectionId) {
        this.sectionId = sectionId;
    }

    public void loadAd() {
        Log.i("AdController", "loadAd " + sectionId);
    }

    public void destroyAd() {
        Log.i("AdController", "destroyAd " + sectionId);
    }
}
