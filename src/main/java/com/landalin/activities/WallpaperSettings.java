/*
 * Settings screen for the wallpaper. onCreate loads the preferences into the "wallpaper_settings"
 * file, sets up the Advert helper and wires four buttons whose clicks all go to onClick. onClick
 * dispatches on the view id to the gift action, a generic share chooser, a Facebook share or
 * postToTwitter, and each of these builds an Intent from string resources and the package name.
 * The preference change listener registered in onCreate is removed in onDestroy. Pressing back
 * calls the Advert helper with 3 before leaving.
 */
package com.landalin.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.landalin.UI.AnimatedButton;
import com.landalin.advert.Advert;

import java.util.List;

public class WallpaperSettings extends PreferenceActivity implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Never assigned in this class, so it must hold a valid preference XML resource id before
     * onCreate calls addPreferencesFromResource.
     */
    protected int prefResId;

    public Advert adverts;
    public SharedPreferences prefs = null;
    public String versionName;
    long prevShowTime;
    long currentTime;

    Button proButton, shareButton, twitButton, fbButton, vkButton;
    AnimatedButton giftButton;
    final long videoShowPeriod = 3 * 30 * 1000;
    WebView banner;
    boolean isProVersion;
    String adsNetwork;
    Intent intent;
    private WallpaperSettings _self = null;

    Boolean myAdsClick;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before addPreferencesFromResource so the loaded preferences read and write the
        // same "wallpaper_settings" file that prefs opens below.
        getPreferenceManager().setSharedPreferencesName("wallpaper_settings");

        addPreferencesFromResource(prefResId); // Загрузка настроек

        // Paired with the unregister in onDestroy; the callback itself does nothing.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        prefs = getSharedPreferences("wallpaper_settings", Context.MODE_PRIVATE);

        // Defaults to 0 when no time has been stored yet.
        prevShowTime = prefs.getLong("prev_show_time", 0);

        adverts = new Advert(this, null, prefs);

        // Compares the ad_network string resource. Both branches load main_admob, but only the
        // "admob" branch sets up the interstitial and the banner.
        if (getString(R.string.ad_network).equals("admob")) {

            setContentView(R.layout.main_admob);

            /** Init interstitial */
            adverts.initAdmobInterstitial(getString(R.string.admob_app_id), getString(R.string.inter_id));

            /** Init banner Ad */
            adverts.initAdMobBanner(R.id.adView);
            adverts.show(0); // 0 - Banner

            /** Init Unity3DAds */
            adverts.initUnity3dAds(getString(R.string.unity3d_id));
        }else {
            setContentView(R.layout.main_admob);
        }
            /** Init Unity3DAds */
        adverts.initUnity3dAds(getString(R.string.unity3d_id));

        fbButton = (Button) findViewById(R.id.fbButton);
        fbButton.setClickable(true);
        fbButton.setOnClickListener(this);

        twitButton = (Button) findViewById(R.id.twitButton);
        twitButton.setClickable(true);
        twitButton.setOnClickListener(this);

        shareButton = (Button) findViewById(R.id.shareButton);
        shareButton.setClickable(true);
        shareButton.setOnClickListener(this);

        giftButton = (AnimatedButton) findViewById(R.id.giftButton);
        giftButton.setClickable(true);
        giftButton.setOnClickListener(this);
        giftButton.show();
        giftButton.jumping();

    }

    @Override
    public void onBackPressed() {
        // Called before super.onBackPressed, which finishes the activity, so the call runs while
        // this screen is still showing.
        adverts.show(3); // show interstitial ads
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        intent = new Intent(Intent.ACTION_VIEW);

        // Views are matched by id, so each button needs a distinct id in main_admob.
        if (v.getId() == giftButton.getId()) {

            adverts.displayInterstitialNoTime();
        } else if (v.getId() == shareButton.getId()) {

            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The text is the share_message resource followed directly by a market link built from
            // pack_name, with no separator added between them.
            String shareBody = getResources().getString(R.string.share_message) +
                    "market://details?id=" +
                    getResources().getString(R.string.pack_name);
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.wallpaper_name));
            intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(intent, "Share via"));
        } else if (v.getId() == fbButton.getId()) {

            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            String shareBody = "http://play.google.com/store/apps/details?id=" +
                    getResources().getString(R.string.pack_name);
            intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            PackageManager pm = v.getContext().getPackageManager();
            // Lists every activity that accepts a plain-text ACTION_SEND. The loop launches the
            // first one whose class name contains "facebook" and then stops; if none matches, the
            // click does nothing.
            List<ResolveInfo> activityList = pm.queryIntentActivities(intent, 0);
            for (final ResolveInfo app : activityList) {
                if ((app.activityInfo.name).contains("facebook")) {
                    final ActivityInfo activity = app.activityInfo;
                    final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.setComponent(name);
                    v.getContext().startActivity(intent);
                    break;
                }
            }
        } else if (v.getId() == twitButton.getId()) {
            postToTwitter();
        }
    }

    private void postToTwitter() {
        // Builds the tweet from twit_message plus a store link. Only this text is encoded; url
        // stays empty, so the url parameter is sent blank.
        String message = getResources().getString(R.string.twit_message) +
                "http://play.google.com/store/apps/details?id=" +
                getResources().getString(R.string.pack_name);
        String url = "";

        String tweetUrl = String.format("https://twitter.com/intent/tweet?text=%s&url=%s",
                Uri.encode(message), url);
        Uri uri = Uri.parse(tweetUrl);
        // Create Intent and set data to tweetUrl
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Narrow down to official Twitter app, if available:
        List<ResolveInfo> matches = getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.twitter")) {
                intent.setPackage(info.activityInfo.packageName);
            }
        }
        // start Activity
        startActivity(intent);
    }
}
