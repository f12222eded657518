/*
 * Robolectric tests of older screens: the legacy settings activity, a copy of it, and a copy of
 * the menu. Each screen is built and set up, and its buttons and preferences are pressed. Results
 * are read from started intents, toasts and log lines, through the helpers shared from
 * MenuActivityTest. Back or exit must finish each screen.
 */
package com.landalin.rain;

import static com.landalin.rain.MenuActivityTest.click;
import static com.landalin.rain.MenuActivityTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.Preference;

import com.landalin.activities.AppsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    @Test
    @SuppressWarnings("deprecation")
    public void oldSettingsOpenTheProPageAndMoreApps() {
        WallpaperSettings settings = Robolectric.buildActivity(WallpaperSettings.class).setup().get();

        Intent pro = click(settings, R.id.proButton);
        assertEquals(Intent.ACTION_VIEW, pro.getAction());
        assertEquals("market://details?id=com.landalin.rainpro", pro.getDataString());

        Preference moreApps = settings.findPreference("more_apps");
        // performClick takes the screen holding the preference and runs that preference's click
        // handling.
        moreApps.performClick(settings.getPreferenceScreen());
        assertTrue(logged("StartAppAd", "showAd"));

        settings.onBackPressed();
        assertTrue(logged("AppBrain", "showInterstitial"));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void copyOfSettingsOpensAndBackAsksForTheInterstitial() {
        CopyOfWallpaperSettings settings = Robolectric.buildActivity(CopyOfWallpaperSettings.class).setup().get();
        assertTrue(settings.findViewById(R.id.webBanner).isShown());
        // The banner must be visible, and its load call must be logged with the section id it was
        // given.
        assertTrue(logged("AdController", "loadAd YOUR_ENTRY_SECTION_ID"));

        settings.onBackPressed();
        assertTrue(logged("AppBrain", "showInterstitial"));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void copyOfMenuOpensTheWallpaperChooserAppsAndExits() {
        CopyOfMenuActivity menu = Robolectric.buildActivity(CopyOfMenuActivity.class).setup().get();

        Intent chooser = click(menu, R.id.setButton);
        assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", chooser.getAction());
        // The set button both starts the chooser and shows a toast.
        assertEquals(menu.getString(R.string.choose_message), ShadowToast.getTextOfLatestToast());

        Intent apps = click(menu, R.id.appsButton);
        assertEquals(AppsActivity.class.getName(), apps.getComponent().getClassName());
        assertFalse(menu.isFinishing());
        // Builds the promo from the intent the menu started, so the tap shows which link that
        // intent gave it.
        AppsActivity promo = Robolectric.buildActivity(AppsActivity.class, apps).setup().get();
        promo.findViewById(R.id.myAdsBanner).performClick();
        assertEquals("market://details?id=com.landalin.juice", shadowOf(promo).getNextStartedActivity().getDataString());

        click(menu, R.id.exitButton);
        assertTrue(logged("AppBrain", "showInterstitial"));
        assertTrue(menu.isFinishing());
    }
}
