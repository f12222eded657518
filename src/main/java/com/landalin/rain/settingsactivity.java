/*
 * Settings screen for the wallpaper: it names the preference XML for its WallpaperSettings base
 * class, then sends clicks on the background and branch entries to picker activities. Picker
 * results return through onActivityResult, which looks up the chosen index in the MySQLite table
 * for that kind and writes it to the shared preferences.
 */
package com.landalin.rain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.util.Log;

import com.landalin.activities.WallpaperSettings;
import com.landalin.utils.Constants;

public class settingsactivity extends WallpaperSettings {
	
	/**
	 * BACK defaults to 0 and BRANCH is 1. Each is both the request code and the key extra, which
	 * keeps the two picker results apart.
	 */
	public static int BACK, BRANCH=1;
	
	private Activity mActivity;
	
	public MySQLite dbHelper;
	
	/**
	 * One listener serves both entries; the preference key picks the activity, and returning true
	 * marks the click as handled.
	 */
	Preference.OnPreferenceClickListener clickListener = new Preference.OnPreferenceClickListener() {
	
		@Override
		public boolean onPreferenceClick(Preference preference) {
			String prefKey = preference.getKey();
			Log.i("prefKey= ", prefKey);
			if (prefKey.equalsIgnoreCase("back_key")) {
				final Intent intent =  new Intent(settingsactivity.this, MyBackChooserActivity.class);
				intent.putExtra("key", BACK);
				intent.putExtra("app_key", "rain");
				startActivityForResult(intent,BACK);
			} 
			else if(prefKey.equalsIgnoreCase("branch_key")){
				final Intent intent =  new Intent(settingsactivity.this, RecycledViewActivity.class);
				intent.putExtra("key", BRANCH);
				startActivityForResult(intent,BRANCH);
			}
			
			return true;
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The back_key and branch_key entries looked up below must exist in this XML.
		prefResId = R.xml.wallpaper_settings;
		versionName = "1.5.3";
		super.onCreate(savedInstanceState);
		mActivity = this;
		findPreference("back_key").setOnPreferenceClickListener(clickListener);
		
		findPreference("branch_key").setOnPreferenceClickListener(clickListener);
		
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.e("settactivity onResume","");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
	}
	
	
	@Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	     super.onActivityResult(requestCode, resultCode, data);
	    
	     // A new helper is made on each result, sized by the number of built-in backgrounds and
	     // branches.
	     dbHelper = new MySQLite(this, Constants.backImgs.length, Constants.branchList.length);
	     if(requestCode==BACK && resultCode== Activity.RESULT_OK && data!=null){
	    	// A missing extra gives index 2 for a background and 0 for a branch.
	    	final int index = data.getIntExtra("back_img_index", 2);
	    	boolean unlocked_back = dbHelper.get(MySQLite.TABLE_BACK, index );
	    	Log.e("unlocked_back= ", Boolean.toString(unlocked_back));
	    	
  	    	prefs.edit().putInt("back_key", index).commit();
	    
	     }
	     else if(requestCode==BRANCH && resultCode== Activity.RESULT_OK && data!=null){
	    	final int index = data.getIntExtra("branch_img_index", 0);
	    	dbHelper.get(MySQLite.TABLE_BRANCH, index );
	    	
	    	Log.e("branchImgIndex= ", Integer.toString(index));
	    	prefs.edit().putInt("branch_img_index", index).commit();
	    }
	}
	
	
	
	

}
