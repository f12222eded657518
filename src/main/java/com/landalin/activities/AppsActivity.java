/*
 * Shows a full-screen promo that downloads a banner image into an ImageView while a progress
 * dialog is up. The link opened on a tap comes from the launching intent's extra. A tap stores a
 * flag in the preferences file the menu screen reads, opens the link and finishes; the other
 * button only finishes. The download runs in an AsyncTask whose callbacks update the views on the
 * main thread.
 */
package com.landalin.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppsActivity extends Activity
{
		
	ImageView banner;
	ImageButton noButton;
    RelativeLayout layout_2;
    final Activity act=this;
    // баннер MyADS
    String myAdsBannerLink;
    // ссылка на страницу MyADS
    String myAdsAppLink;
	ProgressDialog pd;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
		myAdsBannerLink=getString(R.string.my_ads_banner1);
		Bundle extras = getIntent().getExtras();
	    // The launching intent must carry this extra; the menu screen fills it with its first
	    // downloaded line.
	    myAdsAppLink = extras.getString("my_ads_link");
    	
		Window window=getWindow();
		// The no-title feature has to be requested before setContentView, which follows.
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
					
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				        		WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		setContentView(R.layout.topapps);	

		BackTask  task=new BackTask();
		// onPreExecute runs inside execute on this thread, so the dialog appears now.
		// onPostExecute is queued to the main thread and runs only after onCreate returns, by
		// which time banner below is assigned.
		task.execute(myAdsBannerLink);
		    	
		banner=(ImageView)findViewById(R.id.myAdsBanner);
		banner.setClickable(true);
		banner.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				SharedPreferences.Editor prefsEditor=
						getSharedPreferences("wallpaper_settings", MODE_PRIVATE).edit();
				prefsEditor.putBoolean("is_my_ads_clicked", true);
				// commit writes synchronously, so the flag is saved before this screen finishes.
				prefsEditor.commit();
				
				Intent browser=new Intent();
				browser.setData(Uri.parse(myAdsAppLink));
				startActivity(browser);
				finish();
			}
		});

		
		noButton=(ImageButton)findViewById(R.id.noButton);
		noButton.setClickable(true);
		noButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				finish();
			}
		});
	
    }
    
    @Override
    public void onStart()
    {
    	super.onStart();
    }
    
    private class BackTask extends AsyncTask<String, Integer, Drawable> 
    {
    	@Override
	    protected void onPreExecute()
    	{
    		super.onPreExecute();
    		pd = new ProgressDialog(AppsActivity.this);
    		pd.setTitle("Reading the text file");
    		pd.setMessage("Please wait.");
    		pd.setCancelable(true);
    		pd.setIndeterminate(false);
    		pd.show();
    	}

	    @Override  
	    protected Drawable doInBackground(String... params) 
	    {
	    		// Only the first URL passed to execute is used.
	    		return downloadImage(params[0]);
	    }	            
	       
	        @Override
	        protected void onPostExecute(Drawable result) 
	        {
	        	if(pd!=null)
	        		pd.dismiss();
	        	// After a failed download result is null, which clears the banner background.
	        	banner.setBackground(result);    		
	        } 
	        
		    private Drawable downloadImage(String url) 
		    {		    	
		        try 
		        {
		            HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
		            // This limits only the connection step, to 40 seconds.
		            urlConnection.setConnectTimeout(40000);
		            InputStream urlStream = urlConnection.getInputStream();
		            BufferedInputStream in = new BufferedInputStream(urlStream);
		            Bitmap bitmap = BitmapFactory.decodeStream(in);
		            if(urlStream != null)
		            {
		                urlStream.close();
		            }
		            in.close();
		            Resources res=getResources();
		            return new BitmapDrawable(res, bitmap);
		        } catch (Exception e) 
		        {
		        	// Any failure, network or decoding, is logged and becomes a null drawable.
		        	Log.e("Error reading file", e.toString());		            
		        	return null;
		        }
		    }
	    }
    
}
