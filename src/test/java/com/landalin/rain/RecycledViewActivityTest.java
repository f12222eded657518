/*
 * Robolectric tests of the list picker and the unlock databases. The "key" extra chooses the list:
 * branches, built-in backgrounds, or the BACK list, whose first rows start the camera and the
 * gallery. The camera test writes through MyFileContentProvider to the file the activity then
 * stores. The database tests check seeding, updates by index, selection of unlocked rows and
 * reseeding on upgrade. Row ids run one above indices.
 */
package com.landalin.rain;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.landalin.backgroundlib.MyFileContentProvider;
import com.landalin.database.UnlockHelper;
import com.landalin.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecycledViewActivityTest {

    /**
     * This is the same preference store the activity writes.
     */
    final Context context = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = context.getSharedPreferences("wallpaper_settings", 0);

    static RecycledViewActivity open(Integer key) {
        Intent intent = new Intent();
        // A null key leaves the extra out, so the activity takes its no-key branch.
        if (key != null) {
            intent.putExtra("key", key);
        }
        return Robolectric.buildActivity(RecycledViewActivity.class, intent).setup().get();
    }

    static void tap(RecycledViewActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv1);
        // Scrolling and idling lay out the target row first; otherwise
        // findViewHolderForAdapterPosition returns null for an off-screen row.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void branchTapReturnsItsIndexAndCloses() {
        RecycledViewActivity activity = open(settingsactivity.BRANCH);
        RecyclerView list = activity.findViewById(R.id.rv1);
        assertEquals(Constants.branchLandList.length, list.getAdapter().getItemCount());

        tap(activity, 4);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A branch pick is returned in the result intent rather than stored.
        assertEquals(4, shadowOf(activity).getResultIntent().getIntExtra("branch_img_index", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void builtInBackgroundTapIsStoredAndCloses() {
        RecycledViewActivity activity = open(null);
        RecyclerView list = activity.findViewById(R.id.rv1);
        assertEquals(Constants.backImgs.length, list.getAdapter().getItemCount());

        tap(activity, 5);

        // 1003 marks a built-in background; its index is stored alongside.
        assertEquals(1003, prefs.getInt("back", 0));
        assertEquals(5, prefs.getInt("back_img_index", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // The closing screen is drawn again and shows no recycled thumbnail.
        list.draw(new Canvas(Bitmap.createBitmap(600, 2000, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void cameraAsksThePermissionThenStoresTheFileTheProviderWrote() throws Exception {
        RecycledViewActivity activity = open(settingsactivity.BACK);
        // Row 0 of the BACK list is the camera; without the permission the tap shows a toast and
        // asks for it.
        tap(activity, 0);
        assertEquals("We need this permission for save a picture", ShadowToast.getTextOfLatestToast());
        // Drains anything queued by the first tap, so the next read returns only the capture
        // started after the grant.
        shadowOf(activity).getNextStartedActivityForResult();

        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The capture writes to MyFileContentProvider's URI, which maps to new_image.jpg in the
        // files folder.
        assertEquals(MyFileContentProvider.CONTENT_URI, capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertEquals(RecycledViewActivity.CAMERA, capture.requestCode);

        // Acts as the camera; openOutputStream opens in "w" mode, so openFile creates the file.
        try (OutputStream out = context.getContentResolver().openOutputStream(MyFileContentProvider.CONTENT_URI)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);

        File photo = new File(context.getFilesDir(), "new_image.jpg");
        // A length of three shows the file came from the write above.
        assertEquals(3, photo.length());
        assertEquals(photo.getAbsolutePath(), prefs.getString("back_photo_path", ""));
        assertEquals(1001, prefs.getInt("back", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraResultWithoutTheFileClearsThePath() {
        // A stale path that the failed capture must clear.
        prefs.edit().putString("back_photo_path", "/old.jpg").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecycledViewActivity activity = open(settingsactivity.BACK);
        tap(activity, 0);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();

        // Nothing was written through the provider in this test, so the activity clears the path
        // to "" and shows the error toast.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);

        assertEquals("", prefs.getString("back_photo_path", null));
        assertEquals("Error while capturing image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryPickIsStored() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PickedImageProvider.register("/storage/DCIM/storm.jpg");
        RecycledViewActivity activity = open(settingsactivity.BACK);
        // Row 1 of the BACK list is the gallery.
        tap(activity, 1);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(PickedImageProvider.PICKED));

        assertEquals("/storage/DCIM/storm.jpg", prefs.getString("back_photo_path", ""));
        assertEquals(1002, prefs.getInt("back", 0));
    }

    @Test
    public void databaseSeedsLockStatesAndKeepsIndexToIdRule() {
        // The constructor sizes both tables from these counts and seeds a lock state for each row.
        MySQLite db = new MySQLite(context, Constants.backImgs.length, Constants.branchList.length);

        boolean[] backs = db.getAll(MySQLite.TABLE_BACK);
        assertEquals(Constants.backImgs.length, backs.length);
        // Backgrounds 0 to 3 start unlocked, and index 4 is locked.
        assertTrue(backs[3]);
        assertFalse(backs[4]);
        assertArrayEquals(new boolean[]{true, true, true, false, false, false, false, false, false, false},
                db.getAll(MySQLite.TABLE_BRANCH));
        assertTrue(db.get(MySQLite.TABLE_BACK, 3));
        assertFalse(db.get(MySQLite.TABLE_BACK, 4));

        // update returns the number of rows changed: 1 for an existing index.
        assertEquals(1, db.update(MySQLite.TABLE_BACK, 4, "true"));
        assertTrue(db.get(MySQLite.TABLE_BACK, 4));
        // One past the last index matches no row, so nothing changes and get reports false.
        assertEquals(0, db.update(MySQLite.TABLE_BACK, Constants.backImgs.length, "true"));
        assertFalse(db.get(MySQLite.TABLE_BACK, Constants.backImgs.length));

        // The given values overwrite the first rows in order, and later rows keep their state.
        db.updateTable(MySQLite.TABLE_BRANCH, new boolean[]{false, true});
        assertArrayEquals(new boolean[]{false, true, true, false, false, false, false, false, false, false},
                db.getAll(MySQLite.TABLE_BRANCH));
    }

    @Test
    public void selectedRowsAreTheUnlockedOnesAndAnUpgradeSeedsThemAgain() {
        MySQLite db = new MySQLite(context, Constants.backImgs.length, Constants.branchList.length);
        db.update(MySQLite.TABLE_BRANCH, 0, "false");
        // With index 0 now false, the unlocked indices 1 and 2 give ids {2, 3}.
        assertArrayEquals(new int[]{2, 3}, db.getSelected(MySQLite.TABLE_BRANCH));

        // The upgrade reseeds index 0 as unlocked, giving branch ids 1 to 3 and background ids 1
        // to 4.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertArrayEquals(new int[]{1, 2, 3}, db.getSelected(MySQLite.TABLE_BRANCH));
        assertArrayEquals(new int[]{1, 2, 3, 4}, db.getSelected(MySQLite.TABLE_BACK));
    }

    @Test
    public void unlockHelperSelectsItsUnlockedSlots() {
        UnlockHelper unlocks = new UnlockHelper(context, 3, 0);
        // With index 1 set false, indices 0 and 2 remain, and they have ids 1 and 3.
        unlocks.update(UnlockHelper.TABLE_1, 1, "false");
        assertArrayEquals(new int[]{1, 3}, unlocks.getSelected(UnlockHelper.TABLE_1));
    }
}
