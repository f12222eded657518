/*
 * Robolectric tests that check WallpaperLive by the pixels it draws. engine() builds an engine
 * over a 360x640 bitmap held by ShadowFrameEngine. pixel() draws one frame into it and reads a
 * point back, so a test can change a preference after the engine exists and see whether the next
 * frame follows. Expected colors come from the same drawables decoded directly. The touch tests
 * feed MotionEvents to onTouchEvent and watch the started activity, the background offset and the
 * branch's sway counter.
 */
package com.landalin.rain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.landalin.objects.BackgroundBackup;
import com.landalin.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFrameEngine.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperLiveTest {

    static final int WIDTH = 360, HEIGHT = 640;

    WallpaperLive service;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        service = Robolectric.buildService(WallpaperLive.class).create().get();
        prefs = service.getSharedPreferences("wallpaper_settings", 0);
        // Rain stays off so that sampled pixels show only background or branch. commit writes
        // synchronously, before any engine is made.
        prefs.edit().putBoolean("show_rain", false).commit();
    }

    /** An engine as Android makes it, drawing on a WIDTH x HEIGHT surface. */
    static WallpaperLive.WallEngine engine(WallpaperLive service) {
        WallpaperLive.WallEngine engine = (WallpaperLive.WallEngine) service.onCreateEngine();
        ((ShadowFrameEngine) Shadow.extract(engine)).setSize(WIDTH, HEIGHT);
        engine.onSurfaceChanged(null, 0, WIDTH, HEIGHT);
        return engine;
    }

    static int pixel(WallpaperLive.WallEngine engine, int x, int y) {
        // Every frame is drawn over the same bitmap, so the pixel read comes from the latest
        // frame.
        engine.drawFrame();
        return ((ShadowFrameEngine) Shadow.extract(engine)).frame.getPixel(x, y);
    }

    int colorOf(int drawable) {
        // The expected color is the top-left pixel of the resource, decoded from the service's
        // resources.
        return BitmapFactory.decodeResource(service.getResources(), drawable).getPixel(0, 0);
    }

    @Test
    public void frameShowsTheChosenBackgroundAndFollowsItsIndex() {
        // Mode 1003 with an index selects an entry of backImgs. The index is changed later while
        // the engine stays alive.
        prefs.edit().putInt("back", 1003).putInt("back_img_index", 4).commit();
        WallpaperLive.WallEngine engine = engine(service);
        assertEquals(colorOf(Constants.backImgs[4]), pixel(engine, WIDTH / 2, HEIGHT - 5));

        prefs.edit().putInt("back_img_index", 9).commit();
        assertEquals(colorOf(Constants.backImgs[9]), pixel(engine, WIDTH / 2, HEIGHT - 5));
    }

    @Test
    public void choosingABranchPutsItInTheFrameAndNoneTakesItOut() {
        WallpaperLive.WallEngine engine = engine(service);
        // With no index stored, the test expects backImgs[2] as the background.
        int background = colorOf(Constants.backImgs[2]);
        assertEquals(background, pixel(engine, 40, 200));

        prefs.edit().putInt("branch_img_index", 3).commit();
        assertEquals(colorOf(Constants.branchList[3]), pixel(engine, 40, 200));

        // Index 0 means no branch: the engine drops it, and the background shows through at (40,
        // 200) again.
        prefs.edit().putInt("branch_img_index", 0).commit();
        assertNull(engine.branch);
        assertEquals(background, pixel(engine, 40, 200));
    }

    @Test
    public void photoThatCannotBeDecodedFallsBackToTheBuiltInBackground() throws Exception {
        File photo = new File(service.getFilesDir(), "broken.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("not an image".getBytes());
        }
        // The file holds text, so decoding fails and mode 1001 must fall back to backImgs[6].
        prefs.edit().putInt("back", 1001).putString("back_photo_path", photo.getPath())
                .putInt("back_img_index", 6).commit();

        assertEquals(colorOf(Constants.backImgs[6]), pixel(engine(service), WIDTH / 2, HEIGHT - 5));
    }

    @Test
    public void photoBackgroundIsDrawnFromItsFile() throws Exception {
        File photo = new File(service.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            BitmapFactory.decodeResource(service.getResources(), R.drawable.back20)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        prefs.edit().putInt("back", 1002).putString("back_photo_path", photo.getPath()).commit();

        // Only the top four bits of each channel are compared: 0xFF8A3C21 and 0xFF833A2F both mask
        // to 0xF0803020.
        int expected = colorOf(R.drawable.back20);
        int actual = pixel(engine(service), WIDTH / 2, HEIGHT - 5);
        // The photo is copied at 4 bits a channel.
        assertEquals(expected & 0xF0F0F0F0, actual & 0xF0F0F0F0);
    }

    @Test
    public void backgroundWithoutAnImageDrawsNothingInPortrait() {
        // A new ARGB_8888 bitmap is all zero, so reading 0 at the center shows that Draw with a
        // null image painted nothing.
        BackgroundBackup none = new BackgroundBackup(null, WIDTH, HEIGHT, null);
        Bitmap frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        none.Draw(new Canvas(frame));
        assertEquals(0, frame.getPixel(WIDTH / 2, HEIGHT / 2));
    }

    static void touch(WallpaperLive.WallEngine engine, int action, float x, float y) {
        // Both times are 0, so two taps in a row are zero milliseconds apart. The event is
        // recycled right after onTouchEvent, so the engine must not keep it.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        engine.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void doubleTapOpensSettingsOnlyWhenItIsOn() {
        WallpaperLive.WallEngine engine = engine(service);
        touch(engine, MotionEvent.ACTION_DOWN, 100, 100);
        // One tap starts nothing. The second, at the same point, starts settings, and NEW_TASK is
        // needed because a service, not an activity, starts it.
        assertNull(shadowOf(service).getNextStartedActivity());

        touch(engine, MotionEvent.ACTION_DOWN, 100, 100);
        Intent started = shadowOf(service).getNextStartedActivity();
        assertEquals(settingsactivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        prefs.edit().putBoolean("double_tap_setup", false).commit();
        touch(engine, MotionEvent.ACTION_DOWN, 100, 100);
        touch(engine, MotionEvent.ACTION_DOWN, 100, 100);
        assertNull(shadowOf(service).getNextStartedActivity());
    }

    @Test
    public void swipeMovesTheBackgroundAndBranchOnlyWhenScrollingIsOn() {
        prefs.edit().putInt("branch_img_index", 1).commit();
        WallpaperLive.WallEngine engine = engine(service);
        int left = engine.back.left;
        // A 40-pixel swipe right, followed by two frames so the movement can take effect before
        // the offset and direction are read.
        touch(engine, MotionEvent.ACTION_DOWN, 300, 600);
        touch(engine, MotionEvent.ACTION_UP, 340, 600);
        pixel(engine, 0, 0);
        pixel(engine, 0, 0);
        assertTrue(engine.back.left > left);
        assertNotEquals(0, engine.direct);

        // With scrolling off, the swipe back left must leave the offset where it was after one
        // frame.
        prefs.edit().putBoolean("scrolling", false).commit();
        left = engine.back.left;
        touch(engine, MotionEvent.ACTION_DOWN, 340, 600);
        touch(engine, MotionEvent.ACTION_UP, 300, 600);
        pixel(engine, 0, 0);
        assertEquals(left, engine.back.left);
    }

    @Test
    public void touchOnTheBranchRestartsItsSway() {
        prefs.edit().putInt("branch_img_index", 1).commit();
        WallpaperLive.WallEngine engine = engine(service);
        // One drawn frame moves the sway counter above 0, and a touch at (20, 100), on the branch,
        // resets it.
        pixel(engine, 0, 0);
        assertTrue(engine.branch.t > 0);

        touch(engine, MotionEvent.ACTION_DOWN, 20, 100);
        assertEquals(0, engine.branch.t);
    }
}
