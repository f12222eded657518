/*
 * Runs the main menu of a live wallpaper. It picks a layout by ad network, sets up ads, wires
 * every button to one action in onClick, and starts a background download of a list of lines. The
 * set-wallpaper intent depends on the platform level and is also handed to Advert. The share,
 * contact, developer-page and social buttons each build an intent; where the code searches
 * installed handlers, a matching app is preferred. When the download finishes, the first line is
 * passed to AppsActivity unless a banner tap was stored earlier or an activity result has
 * returned.
 */
package com.landalin.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.landalin.UI.AnimatedButton;
import com.landalin.advert.Advert;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class WallpaperMenuActivity extends Activity implements View.OnClickListener 
{
	protected ImageButton fbButton;
	protected ImageButton twitButton;
	protected ImageButton shareButton;

	LinearLayout layout_2;
	
	Button landalinButton;
	Button setButton;
	Button settingsButton;
	Button contactButton;
	Button exitButton;
	AnimatedButton giftButton; 
	
	String landalinPage;
	String marketLink;
	String siteLink;
	String myPackName;
	String myAppName;
	
	// класс активити настроек
    public Class<?> currentSettingsClass;
	
	public Advert adverts;
		    	
	public boolean isMyAdsClicked;
	SharedPreferences prefs;
	List<String> links;
	
	ProgressDialog pd;
    
	private static String LOG_TAG = "EXAMPLE";

	public Intent getSetWallpaperIntent()
	{
		Intent intent=null;
		// From API 16 the intent names the wallpaper component from resources so its preview opens
		// directly. Below that only the generic live-wallpaper chooser exists, so a toast tells
		// the user which wallpaper to pick.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) 
		{
			String packName=getResources().getString(R.string.pack_name);
			String className=getResources().getString(R.string.class_name);
			
			intent = new Intent();
			intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, 
				new ComponentName(
						packName, 
						className)
			);
		} else
		{
			// onCreate also calls this method to hand the intent to Advert, so on older devices
			// this toast appears when the menu opens too.
			String toast=getResources().getString(R.string.choose_message)+
					getResources().getString(R.string.wallpaper_name);				
			Toast.makeText(WallpaperMenuActivity.this, toast, Toast.LENGTH_LONG).show();
			intent=new Intent(); 
			intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		}
		return intent;
	}
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);              
        prefs=getSharedPreferences("wallpaper_settings", MODE_PRIVATE);
        // Advert is built before any layout is set; the banner call below must come after
        // setContentView because it looks up a view id.
        adverts=new Advert(this, getSetWallpaperIntent(), prefs);
		// Both layouts must contain every view id looked up below, since those lookups run for
		// either branch.
		if(getString(R.string.ad_network).equals("admob"))
		{
			setContentView(R.layout.menu_admob);		
			adverts.initAdmobInterstitial(
					getString(R.string.admob_app_id),
					getString(R.string.inter_id)
			);
			adverts.initAdMobBanner(R.id.adView);
			adverts.show(0);
		} else
			setContentView(R.layout.menu_startapp);		
		// Unity ads are set up whichever network was chosen.
		adverts.initUnity3dAds(
				getString(R.string.unity3d_id)
		);
		// ссылка для страницы разработчика
    	landalinPage="market://search?q=pub:ExampleDev";
    	marketLink="market://details?id=";
    	siteLink="http://play.google.com/store/apps/details?id=";
	    myPackName=getResources().getString(R.string.pack_name);
	    myAppName=getResources().getString(R.string.wallpaper_name);
    	landalinButton=(Button)findViewById(R.id.landalinButton);
    	landalinButton.setClickable(true);
    	landalinButton.setOnClickListener(this);
    	setButton=(Button)findViewById(R.id.setButton);
    	setButton.setClickable(true);
    	setButton.setOnClickListener(this);
    	settingsButton=(Button)findViewById(R.id.settingsButton);
    	settingsButton.setClickable(true);
    	settingsButton.setOnClickListener(this);
    	contactButton=(Button)findViewById(R.id.contactButton);
    	contactButton.setClickable(true);
    	contactButton.setOnClickListener(this);
    	exitButton=(Button)findViewById(R.id.exitButton);
    	exitButton.setClickable(true);
    	exitButton.setOnClickListener(this);
    	fbButton=(ImageButton)findViewById(R.id.fbButton);
    	fbButton.setClickable(true);
    	fbButton.setOnClickListener(this);
    	twitButton=(ImageButton)findViewById(R.id.twitButton);
    	twitButton.setClickable(true);
    	twitButton.setOnClickListener(this);
    	shareButton=(ImageButton)findViewById(R.id.shareButton);
    	shareButton.setClickable(true);
    	shareButton.setOnClickListener(this);
    	giftButton=(AnimatedButton)findViewById(R.id.giftButton);
    	giftButton.setClickable(true);
    	giftButton.setOnClickListener(this);
    	// The grow-in plays once here; onResume starts the jumping and onPause stops it.
    	giftButton.show();
    	// AppsActivity stores a banner tap in the same file; the link list then opens no promo.
    	isMyAdsClicked=prefs.getBoolean("is_my_ads_clicked", false);
    	new BackTask().execute(getString(R.string.my_ads_links));
    }

    @Override
    public void onBackPressed()
    {
    	super.onBackPressed();
    	// super finishes the activity first, and the ad call follows it.
    	adverts.show(3);
    }
    
	@Override
	protected void onResume() 
	{
		super.onResume();
		giftButton.jumping();
	}

	@Override
	protected void onPause() 
	{
		// The animation stops before super, mirroring onResume, which starts it after super.
		giftButton.stopJumping();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}
	

	@Override
	public void onStart()
	{
		super.onStart();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any result, whatever the request or result code, keeps the promo screen from opening in
		// this instance.
		isMyAdsClicked=true;

	}
	
	public void tryStartActivity(Intent intent)
	{
        try 
        {
        	// Only ActivityNotFoundException is caught; the toast text comes from the advert
        	// library's resources.
        	startActivity(intent);
        } catch (ActivityNotFoundException e) 
        {
        	e.printStackTrace();
        	Toast.makeText(
        			this,
        			getResources().getString(com.landalin.advert.R.string.activity_not_found),
        			Toast.LENGTH_LONG
        	).show();
        }   
	}

	@Override
	public void onClick(View v) 
	{
		// Each check compares the clicked view's id and returns after acting, so a click runs one
		// action as long as the buttons have distinct ids.
		if(v.getId()==landalinButton.getId())
		{
			Intent intent=new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(landalinPage));
			tryStartActivity(intent);
			return;
		}
		
		if(v.getId()==setButton.getId())
		{			
			Intent intent=getSetWallpaperIntent();
	        tryStartActivity(intent);
	        return;
		}
		
		if(v.getId()==settingsButton.getId())
		{			
			// currentSettingsClass is not assigned in this class, so it must be set before the
			// settings button is used.
			Intent intent=new Intent(WallpaperMenuActivity.this, currentSettingsClass);
		    tryStartActivity(intent);
		    return;
		}
		
		if(v.getId()==contactButton.getId())
		{	
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain"); 
			i.putExtra(Intent.EXTRA_SUBJECT, myAppName);
			i.putExtra(Intent.EXTRA_TEXT, "");
			i.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});

			// A chooser lets the user pick the mail or messaging app. This launch calls
			// startActivity directly instead of going through tryStartActivity.
			startActivity(Intent.createChooser(i, "Share via"));
			return;
		}
		
		if(v.getId()==giftButton.getId())
		{	
			adverts.displayInterstitialNoTime();
			return;
		}
		
		if(v.getId()==shareButton.getId())
		{	
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain"); 
			// The text is the share message resource followed by the store page URL for this
			// package.
			String msg=getResources().getString(R.string.share_message)+" http://play.google.com/store/apps/details?id="+
					myPackName;
			i.putExtra(Intent.EXTRA_SUBJECT, myAppName);
			i.putExtra(Intent.EXTRA_TEXT,msg);

			startActivity(Intent.createChooser(i, "Share via"));
			return;
		}
		
		if(v.getId()==exitButton.getId())
		{	
			adverts.show(3);
			finish();
		}
		
		if(v.getId()==fbButton.getId())
		{	
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_TEXT, 
					"http://play.google.com/store/apps/details?id="+myPackName);

			Context context=v.getContext();

			PackageManager pm=context.getPackageManager();
		    // This lists every activity that accepts plain-text sends and launches the first whose
		    // class name contains the substring checked. If none matches, the click does nothing.
		    List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, 0);
		    
		    for (final ResolveInfo app : activityList) 
		    {
		        if (app.activityInfo.name.contains("facebook")) 
		        {
		            final ActivityInfo activity = app.activityInfo;
		            final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
		            shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
		            		             Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		            // Naming the exact component sends the intent straight to that app with no
		            // chooser.
		            shareIntent.setComponent(name);  
		            context.startActivity(shareIntent);
		            break;
		           }
		    }
		    return;
		}
		
		if(v.getId()==twitButton.getId())
		{	
			postToTwitter();
		}
	}

	private void postToTwitter() 
	{
		String shortUrl="";
	    String message =getResources().getString(R.string.twit_message)+
	    		"http://play.google.com/store/apps/details?id="+myPackName;
	    // The message is URL-encoded and the url parameter is left empty, so the whole link
	    // travels inside the text.
	    String tweetUrl = String.format("https://twitter.com/intent/tweet?text=%s&url=%s",
	                 Uri.encode(message),
	                 shortUrl);

	    Uri uri = Uri.parse(tweetUrl);
	    Intent intent=new Intent(Intent.ACTION_VIEW, uri);
	    PackageManager packManager = getPackageManager();
	    List<ResolveInfo> resolvedInfoList =
	            packManager.queryIntentActivities(intent,
	                                              0);

	    // The loop does not stop at a match, so the last handler whose package starts with the
	    // prefix wins. With no match the intent stays unpinned and the system resolves it
	    // normally, for example to a browser.
	    for(ResolveInfo resolveInfo : resolvedInfoList){
	      if(resolveInfo.activityInfo.packageName.
	                                  toLowerCase().
	                                  startsWith("com.twitter")){
	    	  intent.setPackage(resolveInfo.activityInfo.packageName); 
	        }          
	    }
	    startActivity(intent);
	}
	
	/**
	 * Runs downloadLinks off the main thread. links is written in the background and read in
	 * onPostExecute on the main thread, which AsyncTask runs after doInBackground.
	 */
	private class BackTask extends AsyncTask<String, Integer, Void> 
	{
		
	    private Void downloadLinks(String url)
	    {	    	    		    		    	
			try 
		    {
	            HttpURLConnection urlConnection=
	            		(HttpURLConnection)new URL(url).openConnection();
	            // This limits only the connection step, to 20 seconds.
	            urlConnection.setConnectTimeout(20000);
	            InputStream urlStream =urlConnection.getInputStream();
	            BufferedReader reader=new BufferedReader(new InputStreamReader(urlStream));
	            String s;
	            // The list is created only after the stream opens, so a connection failure leaves
	            // links null. A failure partway through reading keeps the lines read so far.
	            links=new ArrayList<String>();
	            while(null!=(s=reader.readLine()))
	            {
	               	links.add(s);
		        }
	            reader.close();
	        } catch(Exception e) 
	        {
				e.printStackTrace();			
				if(pd!=null)
		    		pd.dismiss();
	        }		
		    return null;
	    }


		@Override
	    protected void onPreExecute()
    	{
    		super.onPreExecute();
    	}
    	
	    @Override  
	    protected Void doInBackground(String... params) 
	    {
	    	// Only the first URL is read; the return value is always null and the data goes into
	    	// links.
	    	return downloadLinks(params[0]);
	    }
	    
	    @Override
	    protected void onPostExecute(Void result) 
	    {
	    	if(pd!=null)
	    		pd.dismiss();
	    	// The ad screen opens only if no activity result has arrived in this instance and the
	    	// first downloaded line is present (a failed download or an empty list has none). That
	    	// line becomes AppsActivity's link.
	    	if(!isMyAdsClicked&&links!=null&&!links.isEmpty()&&links.get(0)!=null)
	    	{
	    		Intent intentAds = new Intent(WallpaperMenuActivity.this, AppsActivity.class);
	    		intentAds.putExtra("my_ads_link", links.get(0));
	    		startActivity(intentAds);
	    	}
		       	
	    }
	}

	
}
