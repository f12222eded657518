/*
 * Menu screen whose buttons open store pages, an app list, the live wallpaper chooser, a mail or
 * share chooser, or close the screen after an interstitial ad. onCreate picks the layout and store
 * link prefixes from the market field, makes this activity the click listener of each button, then
 * starts the ads through initAds. onClick dispatches on the clicked view's id, and onDestroy
 * releases the ad controllers.
 */
package com.landalin.rain;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.appbrain.AppBrain;
import com.landalin.activities.AppsActivity;
import com.lbxdzazgbujbehkctm.AdController;

public class CopyOfMenuActivity extends Activity implements View.OnClickListener{

	String landalinPage; 
	String siteLink;
	String marketLink;
	Button panButton;
	Button appsButton;
	Button setButton;
	Button myAdsButton;
	Button contactButton;
	Button shareButton;
	Button exitButton;
	Button rateButton;
	Button proButton;
	LinearLayout layout;
	/**
	 * Chooses which store's layout and link prefixes onCreate applies.
	 */
	String market = "Google";
	/**
	 * Created together in initAds and released together in onDestroy.
	 */
	private AdController entryController;
	private AdController appBanner;
        

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (market == "Google"){
			setContentView(R.layout.menu);		
			layout = (LinearLayout)this.findViewById(R.layout.menu);
			landalinPage = "market://search?q=pub:LandaLin";
			marketLink = "market://details?id=";
			siteLink = "http://play.google.com/store/apps/details?id=";
		}
		else if(market == "Samsung") {
			setContentView(R.layout.menu_samsung);		
			layout = (LinearLayout)this.findViewById(R.layout.menu_samsung);
			landalinPage = "samsungapps://SellerDetail/dgpih2w7mj";
			marketLink = "samsungapps://ProductDetail/";
			siteLink = "http://play.google.com/store/apps/details?id=";
		}
		// Each button must exist in the layout that was set, because it is used without a null
		// check here and in onClick.
		panButton = (Button)this.findViewById(R.id.panButton);
		panButton.setClickable(true);
		panButton.setOnClickListener(this);
		appsButton = (Button)this.findViewById(R.id.appsButton);
		appsButton.setClickable(true);
		appsButton.setOnClickListener(this);
		setButton = (Button)this.findViewById(R.id.setButton);
		setButton.setClickable(true);
		setButton.setOnClickListener(this);
		contactButton = (Button)this.findViewById(R.id.contactButton);
		contactButton.setClickable(true);
		contactButton.setOnClickListener(this);
		shareButton = (Button)this.findViewById(R.id.shareButton);
		shareButton.setClickable(true);
		shareButton.setOnClickListener(this);
		exitButton = (Button)this.findViewById(R.id.exitButton);
		exitButton.setClickable(true);
		exitButton.setOnClickListener(this);
		// The ads start last, after the layout and all the listeners are in place.
		initAds();
	}

    public void initAds() {
        DisplayMetrics screen = getResources().getDisplayMetrics();
        int scrw = screen.widthPixels;

        // Banner section depends on the screen width
        String myAdId = "YOUR_BANNER_SECTION_ID";
        // The widths are tested from the widest down, so a 700-pixel screen fails 720 and takes
        // the 640 section, and a screen under 468 keeps the default.
        if (scrw >= 720) {
            myAdId = "YOUR_BANNER_SECTION_ID_720";
        } else if (scrw >= 640) {
            myAdId = "YOUR_BANNER_SECTION_ID_640";
        } else if (scrw >= 468) {
            myAdId = "YOUR_BANNER_SECTION_ID_468";
        }

        // Initialises AppBrain, whose interstitial onBackPressed and the exit button show later.
        AppBrain.init(this);

        entryController = new AdController(this, "YOUR_ENTRY_SECTION_ID");
        entryController.loadAd();

        appBanner = new AdController(this, myAdId);
        appBanner.loadAd();
    }

    @Override
    public void onBackPressed() {
        // The interstitial is requested before the default back handling finishes the activity.
        AppBrain.getAds().showInterstitial(this);
        super.onBackPressed();
    }
    @Override
    public void onDestroy() {
        // Both controllers stay null if onCreate did not reach initAds.
        if (entryController != null) {
            entryController.destroyAd();
            // appBanner is set in the same call as entryController, so checking one of them covers
            // both.
            appBanner.destroyAd();
        }
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
    }


	public void onClick(View view){
		// Only Buttons are registered with this listener, so the cast holds.
		Button button = (Button) view;
        // myAdsButton is tested for null first because onCreate never looks it up, and calling
        // getId on null would throw.
        if (myAdsButton != null && button.getId()== myAdsButton.getId()) {
            Intent intent = new Intent("android.intent.action.VIEW");
			intent.setData (Uri.parse("market://details?id=com.landalin.juice"));
			startActivity(intent);
        }
		else if (button.getId()== panButton.getId()) {
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setData (Uri.parse("market://search?q=pub:LandaLin"));
			startActivity(intent);
		}
		else if (button.getId()== appsButton.getId()) {	
			Intent intent = new Intent(this, AppsActivity.class);
			// Passes a store link to AppsActivity under the key "my_ads_link".
			intent.putExtra("my_ads_link", "market://details?id=com.landalin.juice");
			startActivity(intent);
		}

		else if (button.getId()== setButton.getId()) {			
			// The toast tells the user what to pick before the system live wallpaper chooser
			// opens.
			Toast.makeText(this, getResources().getString(R.string.choose_message), Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
			startActivity(intent);
		}		

		else if (button.getId()== contactButton.getId()) {
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
	         // The body is empty and the subject is the wallpaper name; the chooser lets the user
	         // pick which app sends it.
	         String emailTextMessage="";

	         intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(
	                 R.string.wallpaper_name));
	         intent.putExtra(Intent.EXTRA_TEXT, emailTextMessage);
	         intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@mail.example" });

	         startActivity(Intent.createChooser(intent, "Share via"));
		}

		else if (button.getId()== shareButton.getId()) {
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			// The share text is the share_message string followed directly by this app's store
			// link.
			String shareBody = new StringBuilder().append(getResources().getString(R.string.share_message)).append("market://details?id=").append("com.landalin.rain").toString();
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.wallpaper_name));
			intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
	         startActivity(Intent.createChooser(intent, "Share via"));
		}

		else if (button.getId()== exitButton.getId()) {
            // The interstitial is requested first, then finish closes the menu.
            AppBrain.getAds().showInterstitial(this);
			finish();
		}

	}

}
