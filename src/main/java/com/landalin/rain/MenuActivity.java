/*
 * Runs the shared wallpaper menu with settingsactivity as its settings screen, set before
 * super.onCreate.
 */
package com.landalin.rain;

import android.os.Bundle;

import com.landalin.activities.WallpaperMenuActivity;

public class MenuActivity extends WallpaperMenuActivity {
    @Override
    public void onCreate(Bundle b){
        currentSettingsClass = settingsactivity.class;
        super.onCreate(b);
    }
}
