/*
 * Robolectric tests of the background chooser. Each button starts an activity for a result, and
 * the test feeds a result back with receiveResult. It then checks what the chooser stored in the
 * "wallpaper_settings" preferences. The tests expect these "back" values: 1000 for a colour, 1001
 * for a camera photo, 1002 for a gallery pick and 1003 for a built-in image. The built-in image
 * path is followed all the way to the pixel the wallpaper engine draws.
 */
package com.landalin.rain;

import static com.landalin.rain.MenuActivityTest.install;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.landalin.backgroundlib.ColorPickerActivity;
import com.landalin.backgroundlib.SelectBackImgActivity;
import com.landalin.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Native graphics mode gives decoded bitmaps and drawn canvases real pixel values, which the
 * built-in image test compares.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFrameEngine.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackChooserActivityTest {

    /**
     * The "app_key" extra chooses the chooser's layout; the colour test uses a key other than
     * "rain" to reach its colour button.
     */
    static MyBackChooserActivity chooser(String appKey) {
        return Robolectric.buildActivity(MyBackChooserActivity.class, new Intent().putExtra("app_key", appKey))
                .setup().get();
    }

    /**
     * Field initialisers run once per test method, so each test gets a fresh chooser.
     */
    final MyBackChooserActivity chooser = chooser("rain");
    final SharedPreferences prefs = chooser.getSharedPreferences("wallpaper_settings", 0);

    /**
     * Returns null when the click started nothing for a result.
     */
    ShadowActivity.IntentForResult click(int id) {
        chooser.findViewById(id).performClick();
        return shadowOf(chooser).getNextStartedActivityForResult();
    }

    @Test
    public void cameraWritesANewPictureThroughTheFileProvider() {
        // With no camera app installed, the click starts nothing.
        assertNull(click(R.id.butCamera));

        IntentFilter camera = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.addCategory(Intent.CATEGORY_DEFAULT);
        // Registers a camera activity answering the capture action, so the next click resolves.
        install(chooser, "com.example.camera", "com.example.camera.Capture", camera);
        ShadowActivity.IntentForResult capture = click(R.id.butCamera);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo goes through the library's file provider authority, not
        // MyFileContentProvider's.
        assertEquals("com.landalin.backgroundlib.fileprovider", output.getAuthority());
        // The chooser creates the target file before handing out its URI, so the file exists
        // although nothing has written to it.
        File photo = new File(chooser.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        assertTrue(photo.exists());

        // The result carries no data; the stored path is that of the file the chooser created.
        shadowOf(chooser).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(photo.getAbsolutePath(), prefs.getString("back_photo_path", ""));
        assertEquals(1001, prefs.getInt("back", 0));
        assertTrue(chooser.isFinishing());

        // A capture that is cancelled keeps the stored picture.
        shadowOf(chooser).receiveResult(click(R.id.butCamera).intent, Activity.RESULT_CANCELED, null);
        assertEquals(photo.getAbsolutePath(), prefs.getString("back_photo_path", ""));
    }

    @Test
    public void galleryAsksForThePermissionFirst() {
        // Without the storage permission the click does not start a pick; it shows a toast and
        // requests the permission.
        assertNotEquals(Intent.ACTION_PICK, click(R.id.butGallery).intent.getAction());

        assertEquals("We need this permission for save a picture", ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest request = shadowOf(chooser).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
    }

    @Test
    public void galleryStoresThePickedImagesPath() {
        // Granting the permission up front lets the click go straight to the pick.
        shadowOf(chooser.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Answers the media store query for PICKED with this path.
        PickedImageProvider.register("/storage/DCIM/rain.jpg");

        ShadowActivity.IntentForResult pick = click(R.id.butGallery);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // The chooser resolves the returned URI to a file path through the content resolver, which
        // reaches PickedImageProvider.
        shadowOf(chooser).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(PickedImageProvider.PICKED));
        assertEquals("/storage/DCIM/rain.jpg", prefs.getString("back_photo_path", ""));
        assertEquals(1002, prefs.getInt("back", 0));
    }

    @Test
    public void builtInImageTappedInTheGalleryBecomesTheWallpapersBackground() {
        WallpaperLive service = Robolectric.buildService(WallpaperLive.class).create().get();
        // Rain is switched off so that the sampled pixel shows only the background.
        prefs.edit().putBoolean("show_rain", false).commit();
        WallpaperLive.WallEngine engine = WallpaperLiveTest.engine(service);

        ShadowActivity.IntentForResult open = click(R.id.butInGallary);
        // The chooser passes the built-in image resource ids on to the gallery.
        assertArrayEquals(Constants.backImgs, open.intent.getIntArrayExtra("back_imgs"));
        SelectBackImgActivity gallery = Robolectric.buildActivity(SelectBackImgActivity.class, open.intent).setup().get();
        ViewPager pager = gallery.findViewById(R.id.pager);
        // Instantiates page 7 directly instead of swiping the pager to it.
        View page = (View) pager.getAdapter().instantiateItem(pager, 7);
        page.findViewById(R.id.back_img).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertTrue(gallery.isFinishing());

        shadowOf(chooser).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        assertEquals(7, prefs.getInt("back_img_index", 0));
        assertEquals(1003, prefs.getInt("back", 0));
        // Image 7's top-left pixel is the colour the engine must show at (100, 600) once the
        // result arrives.
        int expected = BitmapFactory.decodeResource(chooser.getResources(), Constants.backImgs[7]).getPixel(0, 0);
        assertEquals(expected, WallpaperLiveTest.pixel(engine, 100, 600));
    }

    @Test
    public void cancelledPickKeepsTheBackground() {
        // Stored state that a cancelled pick must leave alone.
        prefs.edit().putInt("back", 1003).putInt("back_img_index", 5).commit();
        ShadowActivity.IntentForResult open = click(R.id.butInGallary);
        shadowOf(chooser).receiveResult(open.intent, Activity.RESULT_CANCELED, null);

        assertEquals(1003, prefs.getInt("back", 0));
        assertEquals(5, prefs.getInt("back_img_index", 0));
        // 0 is also the default, so this shows that no colour was written.
        assertEquals(0, prefs.getInt("back_color", 0));
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void colourButtonOfTheDefaultLayoutStoresThePickedColour() {
        MyBackChooserActivity other = chooser("other");
        other.findViewById(R.id.butColor).performClick();
        ShadowActivity.IntentForResult open = shadowOf(other).getNextStartedActivityForResult();
        // The chooser hands the picker black as the colour for its first swatch.
        assertEquals(Color.BLACK, open.intent.getIntExtra("color", 0));

        ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class, open.intent).setup().get();
        // The content frame's first child is the LinearLayout that ColorPickerActivity set as its
        // view.
        ViewGroup swatches = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // Index 7 is red: the passed colour, black, dark grey, blue, cyan, green, yellow, red.
        swatches.getChildAt(7).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        shadowOf(other).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(Color.RED, prefs.getInt("back_color", 0));
        assertEquals(1000, prefs.getInt("back", 0));
    }

    @Test
    public void grantedPermissionOpensTheGalleryPick() {
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Request code 2 is the storage-permission request; a denial shows a toast and starts
        // nothing.
        chooser.onRequestPermissionsResult(2, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permision not granted", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(chooser).getNextStartedActivityForResult());

        chooser.onRequestPermissionsResult(2, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick uses request code 1002, the same number that is stored as "back" for a gallery
        // pick.
        assertEquals(1002, pick.requestCode);
    }
}
