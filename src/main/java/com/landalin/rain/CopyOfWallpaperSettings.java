/*
 * Settings screen that reads its preferences from XML under the shared-preferences name
 * "wall_settings" and shows them inside the main layout, with a web banner and AppBrain and
 * AdController ads added. It registers itself as a preference listener in onCreate and unregisters
 * in onDestroy. Its change and click callbacks do nothing.
 */
package com.landalin.rain;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.appbrain.AppBrain;
import com.lbxdzazgbujbehkctm.AdController;

public class CopyOfWallpaperSettings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener {
	AdController entryController;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// The name must be set before the XML is added so the preferences are read from and saved
		// to that file.
		getPreferenceManager().setSharedPreferencesName("wall_settings");
		addPreferencesFromResource(R.xml.wall_settings);

		setContentView(R.layout.main);

		// This registration is paired with the unregister call in onDestroy.
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

		WebView wv = (WebView)findViewById(R.id.webBanner);
		WebSettings webSettings = wv.getSettings();
		// JavaScript is needed because the banner is loaded by a script tag in the HTML below.
		webSettings.setJavaScriptEnabled(true);
		// A transparent background keeps the web view from covering the settings behind it.
		wv.setBackgroundColor(Color.TRANSPARENT); 
		final String sectionId = "YOUR_WEB_SECTION_ID";
		String html = "<html><body style='margin:0;padding:0;'><script type='text/javascript' src='http://ad.leadboltads.net/show_app_ad.js?section_id= " + sectionId + "'></script></script></body></html>";
		wv.loadData(html, "text/html", "utf-8");
        AppBrain.init(this);

        entryController = new AdController(this, "YOUR_ENTRY_SECTION_ID");
        entryController.loadAd();

	}

    @Override
    public void onBackPressed() {

        // The interstitial is requested before the default back handling closes the screen.
        AppBrain.getAds().showInterstitial(this);
        super.onBackPressed();
    }
	@Override
	protected void onResume() 
	{
		super.onResume();
	}


	@Override
	protected void onDestroy() {
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
		entryController.destroyAd();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	}

	@Override
	public void onClick(View view) {
	}
}
