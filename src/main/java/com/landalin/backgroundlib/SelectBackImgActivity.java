/*
 * Shows the bundled background images passed in the "back_imgs" extra as pages of a ViewPager.
 * Tapping an image sets RESULT_OK with its position under "back_img_index" and finishes, which is
 * the result BackChooserActivity reads for INTERNAL. A banner is set up through Advert unless the
 * "ads_removed" preference is true.
 */
package com.landalin.backgroundlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.landalin.advert.Advert;

public class SelectBackImgActivity extends Activity {

    private SharedPreferences prefs;

    ViewPager viewPager;
    SelectBackAdapter adapter;

    boolean adsRemoved;
    Advert adverts;
    String prefsName;
	
    int[] backImgs;
    public void setBackImgs(int[] backImgs) {
        this.backImgs = backImgs;
    }
    public void setPrefsName(String prefsName) {
        this.prefsName = prefsName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.viewpager_main);

        Bundle extras = getIntent().getExtras();
        int[] backImgs = extras.getIntArray("back_imgs");
        // prefsName is assigned only through setPrefsName, so it decides which preference file the
        // ads flag is read from.
        prefs = getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);

        // Ads
        adsRemoved = prefs.getBoolean("ads_removed", false);
        if (!adsRemoved) {

            adverts = new Advert(this, null, prefs);
            adverts.initAdMobBanner(R.id.adView);
            adverts.show(0); // 0 - Banner
        }

        viewPager = (ViewPager) findViewById(R.id.pager);
        adapter = new SelectBackAdapter(SelectBackImgActivity.this, backImgs);
        viewPager.setAdapter(adapter);
    }

    public class SelectBackAdapter extends PagerAdapter {

        Activity activity;
        Context context;
        LayoutInflater inflater;

        int[] backImgs;
        /**
         * Overwritten by each instantiateItem, so it and setImg refer to the most recently created
         * page. That need not be the page on screen, since ViewPager also builds the neighbouring
         * pages.
         */
        ImageView imgBack;

        public SelectBackAdapter(Activity activity, int[] backImgs) {

            this.activity = activity;
            this.context = activity.getApplicationContext();
            this.backImgs = backImgs;
        }

        @Override
        public int getCount() {

            return backImgs.length;
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {

            // Works because instantiateItem returns the inflated view itself as the page key; the
            // cast requires viewpager_item's root to be a RelativeLayout.
            return v == ((RelativeLayout) obj);
        }

        public void setImg(Bitmap img){
            imgBack.setImageBitmap(img);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.viewpager_item, container, false);

            imgBack = (ImageView)itemView.findViewById(R.id.back_img);
            // position indexes backImgs directly, from 0 to getCount() - 1.
            imgBack.setImageResource(backImgs[position]);
            imgBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Log.e("back_img_index: ", Integer.toString(position));
                    Intent intent = new Intent();
                    // position is final, so each listener keeps the page index it was made for.
                    intent.putExtra("back_img_index", position);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });

            // Add viewpager_item.xml to ViewPager
            ((ViewPager) container).addView(itemView);

            return itemView;
        }

        /**
         * Removes the same view that instantiateItem added, keeping the container in step with the
         * pages ViewPager holds.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Remove viewpager_item.xml from ViewPager
            ((ViewPager) container).removeView((RelativeLayout) object);
        }
    }
}
