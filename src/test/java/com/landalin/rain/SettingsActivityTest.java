/*
 * Robolectric tests of settingsactivity, each run on a freshly set-up activity whose preferences
 * live in the "wallpaper_settings" file that WallpaperLive also reads. Preference clicks go
 * through clickPreference, which returns the intent the activity then started for a result.
 * Results are fed back with receiveResult, so onActivityResult runs with the matching request
 * code. The seek-bar dialogs are driven by dragToTheEndAndConfirm. The share, Facebook, Twitter
 * and gift buttons go through helpers of MenuActivityTest, whose logged checks read the log lines
 * that Advert writes.
 */
package com.landalin.rain;

import static com.landalin.rain.MenuActivityTest.logged;
import static com.landalin.rain.MenuActivityTest.click;
import static com.landalin.rain.MenuActivityTest.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.widget.SeekBar;

import com.landalin.utils.SizeBarPreference;
import com.landalin.utils.SpeedBarPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own activity, taken
     * through create, start and resume by setup().
     */
    final settingsactivity settings = Robolectric.buildActivity(settingsactivity.class).setup().get();
    final SharedPreferences prefs = settings.getSharedPreferences("wallpaper_settings", 0);

    @SuppressWarnings("deprecation")
    ShadowActivity.IntentForResult clickPreference(String key) {
        Preference preference = settings.findPreference(key);
        preference.performClick(settings.getPreferenceScreen());
        // Returns and removes the next activity started for a result, or null if the click started
        // none.
        return shadowOf(settings).getNextStartedActivityForResult();
    }

    @Test
    public void checkBoxChangeReachesTheRunningWallpaper() {
        // The engine exists before the click, so the assertions show that a preference change
        // reaches an engine already running, not only engines made afterwards.
        WallpaperLive.WallEngine engine = (WallpaperLive.WallEngine)
                Robolectric.buildService(WallpaperLive.class).create().get().onCreateEngine();
        assertNull(engine.glassDrop);

        clickPreference("show_drops");

        assertTrue(prefs.getBoolean("show_drops", false));
        assertNotNull(engine.glassDrop);
    }

    @Test
    public void backAndBranchPreferencesOpenTheirPickers() {
        ShadowActivity.IntentForResult back = clickPreference("back_key");
        assertEquals(MyBackChooserActivity.class.getName(), back.intent.getComponent().getClassName());
        assertEquals("rain", back.intent.getStringExtra("app_key"));
        assertEquals(settingsactivity.BACK, back.requestCode);

        // BACK and BRANCH serve as request codes, and the branch picker also receives its code in
        // the "key" extra.
        ShadowActivity.IntentForResult branch = clickPreference("branch_key");
        assertEquals(RecycledViewActivity.class.getName(), branch.intent.getComponent().getClassName());
        assertEquals(settingsactivity.BRANCH, branch.intent.getIntExtra("key", -1));
        assertEquals(settingsactivity.BRANCH, branch.requestCode);
    }

    @Test
    public void returnedBranchIsStoredAndACancelledPickIsNot() {
        Intent picker = clickPreference("branch_key").intent;
        // receiveResult matches the picker intent to its request, so the activity sees BRANCH with
        // the returned index 4 and stores it.
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("branch_img_index", 4));
        assertEquals(4, prefs.getInt("branch_img_index", 0));

        picker = clickPreference("branch_key").intent;
        // A cancelled pick with no data must leave the earlier 4 in place.
        shadowOf(settings).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals(4, prefs.getInt("branch_img_index", 0));
    }

    @SuppressWarnings("deprecation")
    int dragToTheEndAndConfirm(DialogPreference bar, String key) {
        // The key is set before adding, so the value lands under "size" or "speed". Adding
        // attaches the bar to the screen's preferences, which getSharedPreferences reads at the
        // end.
        bar.setKey(key);
        settings.getPreferenceScreen().addPreference(bar);
        bar.performClick(settings.getPreferenceScreen());
        AlertDialog dialog = (AlertDialog) bar.getDialog();
        SeekBar seekBar = dialog.findViewById(R.id.seekbar);
        seekBar.setProgress(seekBar.getMax());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the click before the stored value is
        // read; 0 comes back if nothing was stored.
        shadowOf(Looper.getMainLooper()).idle();
        return bar.getSharedPreferences().getInt(key, 0);
    }

    @Test
    public void sizeAndSpeedBarsStoreTheirMaximumAtTheRightEnd() {
        assertEquals(80, dragToTheEndAndConfirm(new SizeBarPreference(settings, null), "size"));
        assertEquals(30, dragToTheEndAndConfirm(new SpeedBarPreference(settings, null), "speed"));
    }

    @Test
    public void shareFbTwitterAndGiftDoAsInTheMenu() throws Exception {
        // click returns the started chooser. Its EXTRA_INTENT is the share intent, whose text is
        // the share message followed by this package's store link.
        Intent share = click(settings, R.id.shareButton).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(settings.getString(R.string.share_message) + "market://details?id=com.landalin.rain",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // install registers a package with a matching filter so the button's intent resolves to
        // it. Facebook is targeted by component, Twitter only by package.
        install(settings, "com.facebook.katana", "com.facebook.composer.ShareActivity", MenuActivityTest.shareFilter());
        assertEquals(new ComponentName("com.facebook.katana", "com.facebook.composer.ShareActivity"),
                click(settings, R.id.fbButton).getComponent());

        install(settings, "com.twitter.android", "com.twitter.Compose", MenuActivityTest.tweetFilter());
        assertEquals("com.twitter.android", click(settings, R.id.twitButton).getPackage());

        click(settings, R.id.giftButton);
        assertTrue(logged("Advert", "displayInterstitialNoTime"));
        // Leaving by back must both request the ad of type 3 and finish the activity.
        settings.onBackPressed();
        assertTrue(logged("Advert", "show 3"));
        assertTrue(settings.isFinishing());
    }
}
