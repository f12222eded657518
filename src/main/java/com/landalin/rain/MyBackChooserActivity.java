/*
 * Hands the shared background chooser the wallpaper_settings preferences and the bundled
 * background list, both assigned before super.onCreate so the parent sees them.
 */
package com.landalin.rain;

import android.os.Bundle;

import com.landalin.backgroundlib.BackChooserActivity;
import com.landalin.utils.Constants;

public class MyBackChooserActivity extends BackChooserActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        prefs = getSharedPreferences("wallpaper_settings", MODE_PRIVATE);
        backImgs = Constants.backImgs;
        super.onCreate(bundle);
    }
}
