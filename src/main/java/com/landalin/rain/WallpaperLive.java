/*
 * Runs an animated rain live wallpaper in which the service creates one engine per wallpaper
 * instance, and that engine holds the scene layers in its fields: background, optional swaying
 * branch, rain sheet and streaks, and glass drops. Stored preferences decide which layers exist,
 * and each preference change and each surface creation or resize rebuilds them through
 * initObjects; surface destruction releases them. Drawing runs on a Handler: drawFrame locks the
 * canvas, paints the enabled layers back to front and reposts itself while mVisible is true, so
 * visibility changes start and stop the loop. Touches record swipe direction for scrolling, and
 * two downs within 300 ms open the settings activity.
 */
package com.landalin.rain;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.widget.Toast;

import com.landalin.animation.LightRays;
import com.landalin.backgroundlib.Background;
import com.landalin.objects.Rain;
import com.landalin.objects.Ray;
import com.landalin.objects.Toy;
import com.landalin.utilities.Graphics;
import com.landalin.utils.Constants;
import com.landalin.utils.Mathematic;

public class WallpaperLive extends WallpaperService {
	
	/**
	 * Activity class that the double-tap handler in onTouchEvent starts; onCreate sets it to the
	 * settings screen.
	 */
	public Class<?> currentSettingsClass;
	@Override
	public void onCreate() {
		super.onCreate();
		currentSettingsClass = settingsactivity.class;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public Engine onCreateEngine() {
		// Every call builds a new WallEngine, so each wallpaper instance keeps its own layers,
		// preferences listener and draw loop.
		return new WallEngine();
	}

	

	
	/**
	 * Holds one scene. The constructor and preference changes set flags and build layers, surface
	 * callbacks resize or free them, and the Handler loop draws them.
	 */
	class WallEngine extends Engine implements OnSharedPreferenceChangeListener {
		
		int alpha1, alpha2;
		
		/**
		 * Speed handed to every rain streak in initRDrops.
		 */
		private int maxSpeed = 30;
	
		private SharedPreferences mPrefs;
		
		int[] lightColors; 
		
		/**
		 * Bound to the looper of the thread that builds the engine, so posted frames run in
		 * sequence with the lifecycle callbacks.
		 */
		private final Handler mHandler = new Handler();
		Toy branch;
		Background back; 
		Drop[] rDrop, tDrop; 
		Drop[] glassDrop;
		Drop[] fadingGlassDrop; 
		Light[] lights; 


		
		
		int raysAlpha;
		int raysAlphaStep;
		float raysAngle;
		LightRays vertRays;

		TypedArray backList, branchList, verticalRaysList;
		TypedArray glassDropList;


		/**
		 * Start from the default display size and are replaced by the real surface size in
		 * onSurfaceChanged; every size ratio in the init methods is computed from them.
		 */
		private int screen_width, screen_height; 
		float scaleFactor=1.0f;
		
		
		long time;
		Rain rain;
		Mathematic math = new Mathematic();
		
		int backImgIndex=2;
		int branchImgIndex=1;
		/**
		 * Chooses the background source in initBack: INTERNAL, CAMERA or GALLERY.
		 */
		int backKey=RecycledViewActivity.INTERNAL;
		
		private boolean isBranch; 
		private boolean isDrops, isRain;
		private boolean scrolling;
		
		private boolean stop;
		private boolean doubleTapSetup; 

		/**
		 * Registers the listener first, then calls it once with a null key, so flags and layers
		 * are built from stored values before any surface exists.
		 */
		WallEngine()
        {
            final Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	        screen_width = display.getWidth();
	        screen_height = display.getHeight();
	        
            mPrefs = WallpaperLive.this.getSharedPreferences("wallpaper_settings", MODE_PRIVATE);
            mPrefs.registerOnSharedPreferenceChangeListener(this);
            onSharedPreferenceChanged(mPrefs, null);
		}
		
		/**
		 * All values are re-read on each change. A missing "back" gives INTERNAL, the built-in
		 * background.
		 */
		public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
			backKey = prefs.getInt("back", RecycledViewActivity.INTERNAL);
			backImgIndex = prefs.getInt("back_img_index", 2);
			branchImgIndex = prefs.getInt("branch_img_index", 0);
			isDrops = prefs.getBoolean("show_drops", false);
			isRain = prefs.getBoolean("show_rain", true);
			scrolling = prefs.getBoolean("scrolling", true);
			doubleTapSetup = prefs.getBoolean("double_tap_setup", true);
			mPrefs.getBoolean("lock_screen", true);
			// Any key, even one unrelated to drawing, rebuilds the whole scene.
			initObjects();
			
		}
		
		 
		
		
		
		/**
		 * Index 0 means no branch; any other index builds a Toy from Constants, using the
		 * landscape list when width exceeds height. On a 1080x1920 portrait screen the branch is
		 * scaled to 0.8 × 1920 = 1536 px high; in landscape 0.8 of the width is used instead.
		 */
		public void chooseTheme(int branchIndex){
			Bitmap src = null;
			if(branchIndex==0) isBranch=false; else isBranch=true;
			
			if(screen_width>screen_height)
				src = BitmapFactory.decodeResource(getResources(), Constants.branchLandList[branchIndex]);
			else src = BitmapFactory.decodeResource(getResources(), Constants.branchList[branchIndex]);
			
			scaleFactor=1;
			Bitmap scaled=null;
	        Log.i("isBranch= ", Boolean.toString(isBranch));
	        if(isBranch){
		        // The previous branch is destroyed before its replacement is made.
		        if(branch!=null) branch.Destroy();
		        if(screen_width<screen_height)
		        	scaled = Graphics.heightScaledBitmap(src, screen_height * 0.8f);
		        else scaled = Graphics.widthScaledBitmap(src, screen_width * 0.8f);
				branch = new Toy (scaled, 0, -40, scaleFactor);
				branch.setAmplitude(0, 40, 5, 10);
	        }
	        else if(branch!=null){branch.Destroy(); branch=null;}
			
		}
        
			
		
		
		/**
		 * Decodes the file at back_photo_path and copies it into an ARGB_4444 bitmap, which uses 2
		 * bytes per pixel instead of 4. A blank path shows a toast, and a failed decode or copy
		 * falls back to the built-in image.
		 */
		private void initExternalBack() {
			String backPath = mPrefs.getString("back_photo_path", "");
			Log.e("backPath= ", backPath);
			if(!backPath.isEmpty()){
				Bitmap bg = BitmapFactory.decodeFile(backPath);
			    if(bg==null){
			    	initInternalBack(); return;
			    }
			    Bitmap dst = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), Bitmap.Config.ARGB_4444);
			    if(dst==null){initInternalBack(); return;}
			    Canvas cnvs = new Canvas(dst);
			    cnvs.drawBitmap(bg, 0, 0, null);
			    back = new Background(dst, screen_width, screen_height);
			    back.setOffsetInfo(2, screen_width/6);
			}
			else{
				 Toast.makeText(getApplicationContext(), "No image selected", Toast.LENGTH_LONG).show();
				 initInternalBack();
			}
	    }
	  
	    
	    /**
	     * Same steps as initExternalBack, except that the file is decoded through
	     * Graphics.decodeBitmapFile with the screen size as arguments.
	     */
	    private void initGalleryBack() {
			 String backPath = mPrefs.getString("back_photo_path", "");
			 Log.e("backPath= ", backPath);
			 if(!backPath.isEmpty()){
				 Bitmap bg = Graphics.decodeBitmapFile(backPath, screen_width, screen_height);
				 Bitmap dst = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), Bitmap.Config.ARGB_4444);
				 Canvas cnvs = new Canvas(dst);
				 cnvs.drawBitmap(bg, 0, 0, null);
				 back = new Background(dst, screen_width, screen_height);
				 back.setOffsetInfo(2, screen_width/6);
			 }
			 else{
				 Toast.makeText(getApplicationContext(), "No image selected", Toast.LENGTH_LONG).show();
				 initInternalBack();
			 }
		 }
	  
	    /**
	     * Re-reads the index from preferences (default 2) instead of trusting the field, then
	     * picks that entry of Constants.backImgs.
	     */
	    private void initInternalBack(){
			backImgIndex = mPrefs.getInt("back_img_index", 2);
	        Bitmap src = BitmapFactory.decodeResource(getResources(), Constants.backImgs[backImgIndex]);
	        back = new Background(src, screen_width, screen_height);
	        back.setOffsetInfo(2, screen_width/6);
	    }
	  
	    /**
	     * CAMERA and GALLERY both load the stored photo; INTERNAL and any other value use a built-in
	     * image.
	     * The old background is destroyed first.
	     */
	    private void initBack(){
	    	Log.e("initBack.backKey= ", Integer.toString(backKey));
	    	 if(back!=null){ back.Destroy(); back=null;}
	    	 switch(backKey){
	    		case RecycledViewActivity.INTERNAL:
	    			initInternalBack();
	    		break;
	   		 
	    		case RecycledViewActivity.CAMERA:
	    			initExternalBack(); 
	    		break;
	   		 
	    		case RecycledViewActivity.GALLERY:
					initExternalBack(); 
	    		break;
	   		 
	    		default:
	    			initInternalBack(); 
	    			break;
	    	}
    	
	    }
	    
	    /**
	     * Three drops start between 0 and two screen heights above the top, so they enter at
	     * staggered times, each drawn at alpha 80.
	     */
	    private void initTDrops(){
	    	tDrop = new Drop[3];
	        Bitmap bDrop = BitmapFactory.decodeResource(getResources(), R.drawable.drop);
	        for(int i=0; i< tDrop.length; i++){
	        	int X = math.rndRange(0, screen_width - 10);
	        	int Y = math.rndRange(0, screen_height * 2) * -1;
	        	int W = math.rndRange(5, 20);
	        	int H = math.rndRange(3, 25);
	        	tDrop[i] = new Drop(bDrop, X, Y, W, W, H);
	        	tDrop[i].setAlpha(80);
	        }
	    }
	    
	    
	    /**
	     * Twenty streaks start up to one screen height above the top, each side between width/70
	     * and width/40. On a 1080-wide screen that is 15 to 27 px, all at maxSpeed and alpha 180.
	     */
	    private void initRDrops(){
	        Bitmap bDrop = BitmapFactory.decodeResource(getResources(), R.drawable.drop);
	        rDrop = new Drop[20];
	        for(int i=0; i< rDrop.length; i++){
	        	int X = math.rndRange(0, screen_width - 10);
	        	int Y = math.rndRange(0, screen_height) * -1;
	        	int W = math.rndRange(screen_width/70, screen_width/40);
	        	int H = math.rndRange(screen_width/70, screen_width/40);
	        	int speed = maxSpeed;
				rDrop[i] = new Drop(bDrop, X, Y, W, H, speed);
	        	rDrop[i].setAlpha(180);
	        }
	    }
	    
	    
	    
	    /**
	     * Ten moving drops and one hundred still drops each take a random image from the
	     * glass_drops array. Heights run 1 to 5 px more than widths.
	     */
	    public void initGlassDrops(){
	    	glassDropList = getResources().obtainTypedArray(R.array.glass_drops);
	    	glassDrop = new Drop[10];
	    	fadingGlassDrop = new Drop[100];
	        
	    	
	    	for(int i=0; i<glassDrop.length; i++){
	    		int glassDropIndex = math.rndRange(0, glassDropList.length()-1);
	    		Drawable d = glassDropList.getDrawable(glassDropIndex);
	    		Bitmap gldrop = ((BitmapDrawable) d).getBitmap();
	    		int X = math.rndRange(0, screen_width - 10);
	    		int Y = math.rndRange(0, screen_height);
	    		int W = math.rndRange(screen_width/40, screen_width/15);
	    		// In landscape the shorter side, the height, sets the size, so drops keep the same
	    		// proportion to the screen.
	    		if(screen_width>screen_height){
	    			W = math.rndRange(screen_height/40, screen_height/15);
	    		}
	    		int H = W + math.rndRange(1, 5);
	    		// Speeds are multiples of 0.3, from 0.3 for 1 up to 3.0 for 10.
	    		float speed = math.rndRange(1, 10)*0.3f;
	    		glassDrop[i] = new Drop(gldrop, X, Y, W, H, speed);
	    		glassDrop[i].setAlpha(math.rndRange(150, 220));
	    		
	    	}
	    	
	    	for(int i=0; i<fadingGlassDrop.length; i++){
	    		int glassDropIndex = math.rndRange(0, glassDropList.length()-1);
	    		Drawable d = glassDropList.getDrawable(glassDropIndex);
	    		Bitmap gldrop = ((BitmapDrawable) d).getBitmap();
	    		int X = math.rndRange(0, screen_width - 10);
	    		int Y = math.rndRange(0, screen_height);
	    		int W = math.rndRange(10, 30);
	    		int H = W + math.rndRange(1, 5);
	    		// Speed 0: these drops never move and only fade in animFadingGlassDrops.
	    		fadingGlassDrop[i] = new Drop(gldrop, X, Y, W, H, 0f);
	    		fadingGlassDrop[i].setScreenDims(screen_width, screen_height);
	    		fadingGlassDrop[i].setAlpha(math.rndRange(150, 250));
	    		
	    	}
	    	// Recycled only after every drawable has been taken, since getDrawable needs the array
	    	// still open.
	    	glassDropList.recycle();
	   }
	    
	    /**
	     * Requires verticalRaysList to be set and non-empty; with n = 0, dW / n throws. The rays
	     * fan across the right half, with the angle rising by 0.6 / n per ray. With n = 4 on a
	     * 1080-wide screen: x = 540, 675, 810, 945 and angles -0.6, -0.45, -0.3, -0.15.
	     */
	    public void initRays(){
	    	int n, dW, aStep;
	    	float angle;
	    	n = verticalRaysList.length();
	    	vertRays = new LightRays(n);
	        dW = screen_width/2;
	        aStep = dW / n;
	        angle = -0.6f;
	        float angleStep = -0.6f / n;
	        for(int i=0; i<n; i++){
	            Bitmap b = ((BitmapDrawable)verticalRaysList.getDrawable(i)).getBitmap();
	            int w = b.getWidth(),
	        	h = screen_height*2,
	        	minAlpha = math.rndRange(10, 50),
	        	maxAlpha = math.rndRange(150, 250);
	        	float x = dW + i*aStep,
	        	y=0;
	        	float alphaStep = math.rndRange(1, 5);
	        	int amp=math.rndRange(10, 40);
	        	float swaySpeed = math.rndRange(2, 5);
	            Ray r = new Ray(b, x, y, w, h, minAlpha, maxAlpha, alphaStep, amp, swaySpeed, angle);
	            angle-=angleStep;
	            vertRays.Set(r, i);
	        }
	    }
	    
	    /**
	     * Builds layers in a fixed order: background, branch, then rain and glass drops only when
	     * their flags are set.
	     */
	    public void initObjects(){
	    	
	    	// Asks the VM to collect garbage before new bitmaps are decoded.
	    	System.gc();
	        
	    	
	    	initBack();
	    	
	        chooseTheme(branchImgIndex);
	        
	        // Landscape turns scrolling off. The stored value returns only at the next preference
	        // read, not on a later surface change.
	        if(screen_width>screen_height) scrolling=false;
	        
	        if(isRain){ 
	        	initRDrops();
	        	// The Rain object is kept across rebuilds and only resized.
	        	if (rain==null)
	        		rain = new Rain(screen_width, screen_height, 400);
	        	else rain.setDims(screen_width, screen_height);
	        }
	        
	        if(isDrops){ initGlassDrops();}
	    }
	    
	    
	    /**
	     * Releases each layer that exists; the fields keep their references.
	     */
	    private void destroyObjects(){
	    	if(rDrop!=null) for(Drop d : rDrop) d.Destroy();
	        if(tDrop!=null) for(Drop d : tDrop) d.Destroy();
	        if(branch!=null) branch.Destroy();
	        if(back!=null) back.Destroy();
	        if(glassDrop!=null) for(Drop d : glassDrop) d.Destroy();
	        if(fadingGlassDrop!=null) for(Drop d : fadingGlassDrop) d.Destroy();
	    }
	    
	    
	    
	    
	    /**
	     * A streak past the bottom moves to the negative of its Y, the same distance above the
	     * top. For example, Y = 1950 on a 1920-high screen becomes -1950, so the streak falls back
	     * in after an equal gap.
	     */
	    private void animDrops(Canvas canvas)
	    {
	        for(int i=0; i<rDrop.length; i++)
	        {
	            if(rDrop[i].Y>screen_height) { rDrop[i].setXY(rDrop[i].X, rDrop[i].Y*-1);}
	            rDrop[i].MoveDown();
	            rDrop[i].Draw(canvas);
	        }
	    }
	    
	    /**
	     * Moving drops that pass the bottom jump to a random point anywhere on screen, not back to
	     * the top.
	     */
	    private void animGlassDrops(Canvas canvas)
	    {
	    	for(int i=0; i<glassDrop.length; i++)
	        {
	            if(glassDrop[i].Y>screen_height){
	            	int x = math.rndRange(0, screen_width);
		    		int y = math.rndRange(0, screen_height);
		    		glassDrop[i].setXY(x, y);
	            }
	            glassDrop[i].MoveDown();
	            glassDrop[i].Draw(canvas);
	            
	        }
	    }
	    
	    private void animFadingGlassDrops(Canvas canvas)
	    {
	    	// Each frame lowers every still drop's alpha by one alphaDown step before drawing it.
	    	for(int i=0; i<fadingGlassDrop.length; i++)
	        {
	        	fadingGlassDrop[i].alphaDown();
	            fadingGlassDrop[i].Draw(canvas);
	            
	        }
	    }
	    
		@Override
		public void onCreate(SurfaceHolder surfaceHolder)
		{
			super.onCreate(surfaceHolder);
			
			// Requests a 32-bit RGBA surface for the alpha-blended layers.
			surfaceHolder.setFormat(PixelFormat.RGBA_8888);
			// Without this the framework never delivers touches to onTouchEvent.
			setTouchEventsEnabled(true);
			
		}

		

		@Override
		public void onDestroy()
		{
			super.onDestroy();
			
	        // The pending frame is cancelled before the layers are freed, so no queued draw
	        // touches destroyed objects.
	        mHandler.removeCallbacks(mDraw);
	        mPrefs.unregisterOnSharedPreferenceChangeListener(this);
	        destroyObjects();
	   
		}
		
		
		private boolean mVisible;
		@Override
		public void onVisibilityChanged(boolean visible)
		{
			mVisible = visible;
	        if (visible) {
	        	// Reloads the background from the stored key on every show, so a photo picked
	        	// while the wallpaper was hidden appears. Hiding cancels the pending frame, and
	        	// drawFrame stops reposting because mVisible is false.
	        	backKey = mPrefs.getInt("back", RecycledViewActivity.INTERNAL);
	        	initBack();
	        	mHandler.post(mDraw);
	        } else {
	            mHandler.removeCallbacks(mDraw);
	        }
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height)
		{
			super.onSurfaceChanged(holder, format, width, height);
			
			// The real surface size replaces the display size, and all layers are rebuilt to match
			// it.
			screen_width = width;
	        screen_height = height;
	        
	        initObjects();
			mHandler.post(mDraw);
		}

		
		
		@Override
		public void onSurfaceCreated(SurfaceHolder holder)
		{
			super.onSurfaceCreated(holder);
			
	        initObjects();
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder)
		{
	        super.onSurfaceDestroyed(holder);
	        mVisible = false;
	        mHandler.removeCallbacks(mDraw);
	        destroyObjects();
		}
		
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xStep, float yStep, int xPix, int yPix) {
			// Page offsets are ignored; a page swipe only requests a frame, and scrolling comes
			// from touch.
			mHandler.post(mDraw);
		}
		
	
		@Override
		public void onTouchEvent(MotionEvent event) {
			int action = event.getAction();
			float touchX = event.getX();
			float touchY = event.getY();
			// Compares raw getAction, so events from a second pointer, which carry extra index
			// bits, match neither case.
			switch (action) {
			
				case MotionEvent.ACTION_DOWN:
					// A new down resets the scroll budget and direction only when no scroll is
					// running.
					if (!moving) {direct=0; downX = event.getX(); offset=0;}
					if(isBranch){ if(branch.inside(touchX, touchY)){ branch.t=0;}}
					
					// Flipped on every down.
					stop = stop ^ true;
					
					// With double-tap setup off, the tap timing is skipped entirely.
					if(!doubleTapSetup) break; 
						// A second down within 300 ms of the first opens settings and clears
						// firstTouch, so a third tap starts a new pair.
						if(firstTouch && (System.currentTimeMillis() - time) <= 300){ //tap time 300ms 
					        final Intent intent;
							intent = new Intent(WallpaperLive.this.getBaseContext(), currentSettingsClass);
					        // NEW_TASK is needed because a service, not an activity, starts it.
					        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					        startActivity(intent);
					        firstTouch=false; 
					        
					  } else{
					        firstTouch=true;
					        time = System.currentTimeMillis();
					        Log.e("** SINGLE  TAP**"," First Tap time  " + time);
					  }
					break;
					
				case MotionEvent.ACTION_UP:
					
					upX = event.getX();
			        // Direction is the sign of the horizontal drag: 1 for right, -1 for left, 0
			        // for none.
			        if((upX - downX) > 0) direct=1;
			        else if((upX - downX) < 0) direct=-1;
			        else direct=0;
			        downX = upX;
					break;
				
			}
			super.onTouchEvent(event);
		}
		
		
		float downX=0;
		float upX=0;
		int direct=0;
		boolean moving=false;
		
		boolean firstTouch=false;
	    
		float offset=0;
		
		/**
		 * Scroll budget: offset grows by n while it is below step. With n = 6 and step = 160, 27
		 * calls return true (offsets 0 to 156), then false until a down resets offset.
		 */
		private boolean isMoving(float n, float step){
			boolean is;
			
			if(offset <step){	
				offset+=n; 
				is = true;
			}
			else is = false;
			return is;
		}
		
		/**
		 * While the budget lasts, passes direct to back.ShiftX and moves the branch by direct × 6
		 * px each frame; with direct 0 nothing moves, but budget is still used up.
		 */
		void scroll(Canvas c) {
			moving = isMoving(6, 160);
		
			if(moving){
				if(back!=null) 
					back.ShiftX(direct, 3);
				if(branch!=null)branch.Move(direct*6, 0);
			}
			
		}

		private final Runnable mDraw = new Runnable() {
	        public void run() {
	            drawFrame();
	        }
	    };
	    
	    
	    void drawFrame() {
	        final SurfaceHolder holder = getSurfaceHolder();

	        Canvas c = null;

	        try {
	            c = holder.lockCanvas();
	            // lockCanvas can return null when the surface is not ready; that frame is then
	            // skipped.
	            if (c != null) {
	                
	            	animate(c);
	                
	            }
	        } finally {
	            // Unlocking in finally releases the surface even when animate throws.
	            if (c != null) 
	            	holder.unlockCanvasAndPost(c);
	        }
	        // Clearing pending posts before reposting keeps only one frame queued, even when
	        // onSurfaceChanged or onOffsetsChanged also posted mDraw.
	        mHandler.removeCallbacks(mDraw);
	        if (mVisible) {
	            mHandler.post(mDraw);
	        }
	    }
	    
	    
	    /**
	     * Paints back to front: background, rain sheet and streaks, branch, then glass drops.
	     * Scrolling moves positions after drawing, so a shift shows on the next frame.
	     */
	    private void animate(Canvas c){
	    	c.save();
	    	    
		    	if(back!=null)
		        	back.Draw(c);
		    	if(isRain){ rain.Falling(c); animDrops(c); }
		    	if(isBranch){
		    		branch.vibrateY(5000);
		    		branch.Draw(c, false);
		    	}
		    	if(isDrops){  animGlassDrops(c); animFadingGlassDrops(c);}
		     
		    	if(scrolling) scroll(c);
	    	c.restore();
	    	 
	    }
	    
	   
	    
	    void drawTouchPoint(Canvas c) {
	        
	    }
	   
	}
	
	

}
