/*
 * Robolectric tests of the main menu. Each test gets a menu that has been built and set up. click
 * presses a view and returns the next activity it started. install registers another app's
 * activity in the shadow package manager so intents can resolve to it. Buttons are checked through
 * the intents they start, advert calls through ShadowLog lines, and the gift button through its
 * animations as the looper clock moves on.
 */
package com.landalin.rain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /**
     * setup runs create, start and resume; the controller is kept so a test can pause the menu.
     */
    final ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
    final MenuActivity menu = controller.get();

    /**
     * Returns null when the click started no activity.
     */
    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Installs an activity of another app that answers the given filter. */
    static void install(Activity activity, String pkg, String cls, IntentFilter filter) {
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        ComponentName component = new ComponentName(pkg, cls);
        // An existing entry is left in place, and the filter is then added to that component.
        pm.addActivityIfNotPresent(component);
        pm.addIntentFilterForActivity(component, filter);
    }

    /**
     * addDataType declares a checked exception for malformed MIME types.
     */
    static IntentFilter shareFilter() throws Exception {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("text/plain");
        return filter;
    }

    static IntentFilter tweetFilter() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("https");
        // A null port matches the host on any port.
        filter.addDataAuthority("twitter.com", null);
        return filter;
    }

    /** Whether a stand-in wrote this log line. */
    static boolean logged(String tag, String message) {
        // Only lines logged under the tag are scanned, and the message must match exactly.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void menuOpensWithItsButtons() {
        assertEquals("Set wallpaper", ((Button) menu.findViewById(R.id.setButton)).getText().toString());
        for (int id : new int[]{R.id.settingsButton, R.id.landalinButton, R.id.contactButton, R.id.exitButton,
                R.id.fbButton, R.id.twitButton, R.id.shareButton, R.id.giftButton}) {
            // isShown is true only when the view and all its ancestors are visible and attached.
            assertTrue(menu.findViewById(id).isShown());
        }
    }

    @Test
    public void setWallpaperNamesThisWallpaper() {
        Intent intent = click(menu, R.id.setButton);

        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        assertEquals(new ComponentName(menu, WallpaperLive.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void setWallpaperAndDeveloperPageWithoutHandlerToastInsteadOfCrashing() {
        // From here on, starting an intent that nothing resolves throws; the menu must catch this
        // and show the toast instead.
        shadowOf(menu.getApplication()).checkActivities(true);

        click(menu, R.id.setButton);
        assertEquals(menu.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());

        // Clears the first toast so that the second assertion cannot pass on it.
        ShadowToast.reset();
        click(menu, R.id.landalinButton);
        assertEquals(menu.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsButtonOpensSettings() {
        assertEquals(settingsactivity.class.getName(), click(menu, R.id.settingsButton).getComponent().getClassName());
    }

    @Test
    public void contactAndShareOpenChoosersOverSend() {
        Intent contact = click(menu, R.id.contactButton);
        assertEquals(Intent.ACTION_CHOOSER, contact.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) contact.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        Intent share = click(menu, R.id.shareButton).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(menu.getString(R.string.share_message)
                        + " http://play.google.com/store/apps/details?id=com.landalin.rain",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void fbStartsOnlyAnInstalledFacebookShare() throws Exception {
        install(menu, "com.example.mail", "com.example.mail.Compose", shareFilter());
        // An installed share app from another package is not enough; the button starts nothing.
        assertNull(click(menu, R.id.fbButton));

        install(menu, "com.facebook.katana", "com.facebook.composer.ShareActivity", shareFilter());
        Intent intent = click(menu, R.id.fbButton);
        // The started intent names the installed component explicitly.
        assertEquals(new ComponentName("com.facebook.katana", "com.facebook.composer.ShareActivity"),
                intent.getComponent());
        assertEquals("http://play.google.com/store/apps/details?id=com.landalin.rain",
                intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void twitterOpensTheTweetLinkInTheTwitterAppWhenInstalled() {
        Intent anyBrowser = click(menu, R.id.twitButton);
        // The text query is the message followed by the store link with no space between them,
        // unlike the share text.
        assertEquals(menu.getString(R.string.twit_message) + "http://play.google.com/store/apps/details?id=com.landalin.rain",
                anyBrowser.getData().getQueryParameter("text"));
        // With no matching app installed the intent has no package, so any browser may take it.
        assertNull(anyBrowser.getPackage());

        install(menu, "com.twitter.android", "com.twitter.Compose", tweetFilter());
        // Once an app handles https views of that host, the intent is bound to its package.
        assertEquals("com.twitter.android", click(menu, R.id.twitButton).getPackage());
    }

    @Test
    public void developerPageOpensTheStoreSearch() {
        Intent intent = click(menu, R.id.landalinButton);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith("market://search?q=pub:"));
    }

    @Test
    public void giftExitAndBackAskForTheInterstitial() {
        click(menu, R.id.giftButton);
        assertTrue(logged("Advert", "displayInterstitialNoTime"));
        assertFalse(menu.isFinishing());

        menu.onBackPressed();
        assertTrue(logged("Advert", "show 3"));

        // A second menu is used for the exit click. ShadowLog is cleared first so that the earlier
        // "show 3" line cannot satisfy the check.
        MenuActivity other = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ShadowLog.clear();
        click(other, R.id.exitButton);
        assertTrue(logged("Advert", "show 3"));
        assertTrue(other.isFinishing());
    }

    @Test
    public void giftButtonShowsAndJumpsUntilTheMenuPauses() {
        android.view.View gift = menu.findViewById(R.id.giftButton);
        assertTrue(gift.isShown());
        // After 5.1 s of looper time, exactly one animation has been started on the gift button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals(1, shadowOf(gift).getAnimations().size());

        // After the pause, 10.1 s of looper time start no new animation.
        controller.pause();
        // Drops the animation recorded before the pause, so only new animations count.
        shadowOf(gift).clearAnimations();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10100));
        assertTrue(shadowOf(gift).getAnimations().isEmpty());
    }
}
