/*
 * Preference screen for the wallpaper, stored under the name "wall_settings", with buttons that
 * open the paid version's store page, share the app's store link through Facebook or Twitter, or
 * show a StartApp ad. onCreate initialises StartApp, loads the preferences, picks the store link
 * prefix and intent from the market field, wires the buttons and creates the ad objects. onClick
 * dispatches by button id, and onResume passes the resume on to StartApp.
 */
package com.landalin.rain;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.Button;

import com.appbrain.AppBrain;
import com.lbxdzazgbujbehkctm.AdController;
import com.startapp.android.publish.StartAppAd;

import java.util.List;

public class WallpaperSettings extends PreferenceActivity implements
SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener {

	AdController entryController;
	/**
	 * Chooses which store prefix and which kind of intent onCreate sets up for the pro button.
	 */
	String market = "Google";
	String marketLink;
	Button proButton;
	Button fbButton;
	Button twitButton;
	Button baButton;
	Button vkButton;
	/**
	 * Built once in onCreate and reused by the pro button, which only sets its data before each
	 * start.
	 */
	Intent intent;
	private StartAppAd startAppAd;
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// StartApp is initialised first, before the StartAppAd object later in onCreate is built.
		StartAppAd.init(this, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_APP_ID");

		// The name must be set before the XML is added so the preferences use the "wall_settings"
		// file.
		getPreferenceManager().setSharedPreferencesName("wall_settings");
		addPreferencesFromResource(R.xml.wall_settings);

		setContentView(R.layout.main);

		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

		if (market == "Google"){
			marketLink = "market://details?id=";
			intent = new Intent("android.intent.action.VIEW");
		}
		else if(market == "Samsung") {
			marketLink = "samsungapps://ProductDetail/";
			intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		}

		proButton = (Button)this.findViewById(R.id.proButton);
		proButton.setClickable(true);
		proButton.setOnClickListener(this);
		fbButton = (Button)this.findViewById(R.id.fbButton);
		fbButton.setClickable(true);
		fbButton.setOnClickListener(this);
		twitButton = (Button)this.findViewById(R.id.twitButton);
		twitButton.setClickable(true);
		twitButton.setOnClickListener(this);
        baButton = (Button)this.findViewById(R.id.baButton);
        baButton.setClickable(true);
        baButton.setOnClickListener(this);
        AppBrain.init(this);

        entryController = new AdController(this, "YOUR_ENTRY_SECTION_ID");
        entryController.loadAd();
        startAppAd = new StartAppAd(this);
        // findPreference returns null when the XML has no "more_apps" key, so that key must be
        // present.
        Preference button = findPreference("more_apps");
        button.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference arg0) {
                startAppAd.showAd();
                // After each ad is shown, another is loaded for the next click.
                startAppAd.loadAd();
                return true;
            }
        });

	}
    @Override
    public void onBackPressed() {
        AppBrain.getAds().showInterstitial(this);
        super.onBackPressed();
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
		Button button = (Button) view;
		if (button.getId()== proButton.getId()) {
			// For example, with the Google branch the URI is the market details prefix followed by
			// com.landalin.rainpro.
			String string_of_uri = new StringBuilder().append(marketLink).append("com.landalin.rainpro").toString();
	        intent.setData(Uri.parse(string_of_uri));
	        WallpaperSettings.this.startActivity(intent);
		}
		else if (button.getId()== fbButton.getId()) {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			String shareBody = "https://play.google.com/store/apps/details?id=com.landalin.rain";
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

			PackageManager packManager = view.getContext().getPackageManager();
			// Lists every activity that can take a plain-text send.
			List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(sharingIntent,  0); 

			// Share straight through the Facebook app; nothing happens if it is missing
			for(ResolveInfo resolveInfo: resolvedInfoList){
				// The first activity whose class name contains "facebook" gets the intent; if none
				// matches, nothing happens.
				if(resolveInfo.activityInfo.name.contains("facebook")  ){
					ActivityInfo activity=resolveInfo.activityInfo;
					ComponentName name=new ComponentName(activity.applicationInfo.packageName, activity.name);
					sharingIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					// Setting the component sends the intent straight to that activity and skips
					// the chooser.
					sharingIntent.setComponent(name);
					view.getContext().startActivity(sharingIntent);
					break;
				}
			}
		}
		else if (button.getId()== twitButton.getId()) {
			postToTwitter();
		}
        else if (button.getId()== baButton.getId()) {
            startAppAd.showAd();
            // The baButton repeats the "more_apps" preference's show-then-load sequence.
            startAppAd.loadAd();
        }
	}

	private void postToTwitter() {
		String tweetUrl = getResources().getString(R.string.twit_message);
		tweetUrl += "https://play.google.com/store/apps/details?id=com.landalin.rain";
		// The message and store link are joined, then encoded as the text parameter. The url
		// parameter stays empty, so the link travels only inside the text.
		tweetUrl = String.format("https://twitter.com/intent/tweet?text=%s&url=%s",Uri.encode(tweetUrl), "");
		Uri uri = Uri.parse(tweetUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		List<ResolveInfo> matches = getPackageManager().queryIntentActivities(intent, 0);
		for (ResolveInfo info : matches) {
		    // Every package that starts with com.twitter overwrites the target, so the last match
		    // wins; with no match the intent stays open to any handler, such as a browser.
		    if (info.activityInfo.packageName.toLowerCase().startsWith("com.twitter")) {
		            intent.setPackage(info.activityInfo.packageName);
		    }
		}
		startActivity(intent);
	}

	@Override
	public void onResume() {
	    super.onResume();
	    // Passes the resume on to the StartAppAd created in onCreate.
	    startAppAd.onResume();
	}
}
