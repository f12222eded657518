/*
 * Robolectric tests of the promotion screen and of the menu's decision to open it. A local
 * HttpServer answers at the host, port and path named by string resources, so the activities'
 * downloads reach it. The server is bound on first use and stopped after each test. openMenu runs
 * the menu's AsyncTask inline and then idles the main looper before reading the started intent.
 * openAndLoad instead polls until the loading dialog closes. Tests that serve nothing exercise the
 * unreachable case.
 */
package com.landalin.rain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.landalin.activities.AppsActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class AppsActivityTest {

    /**
     * Passed in as the "my_ads_link" extra and expected back as the browser intent's data. It is
     * also the first line of the served link list.
     */
    static final String LINK = "https://apps.example/rain";

    HttpServer server;
    String links;

    @After
    public void stopServer() {
        // Tests that never call serve leave server null.
        if (server != null) {
            // A delay of 0 stops at once and frees the port, which the next test binds again.
            server.stop(0);
        }
    }

    /** Serves what body gives at the address that the given setting names, on this machine. */
    void serve(int setting, Supplier<byte[]> body) throws Exception {
        Uri address = Uri.parse(RuntimeEnvironment.getApplication().getString(setting));
        // Only the first call binds. Later calls add contexts to the running server, so every
        // served setting must share one host and port.
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
            server.start();
        }
        // The supplier runs on each request, so a body that changes between requests is picked up,
        // as the third test relies on.
        server.createContext(address.getPath(), exchange -> {
            byte[] bytes = body.get();
            // For an empty body the length is 0, which makes the JDK server use chunked encoding;
            // it still delivers no bytes.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    void serveBanner() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Re-encodes one of the app's drawables as PNG, so the served banner is a decodable image.
        BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.back5)
                .compress(Bitmap.CompressFormat.PNG, 100, png);
        serve(R.string.my_ads_banner1, png::toByteArray);
    }

    /** Opens the menu with its link download run to its end, and returns what it started. */
    static Intent openMenu() {
        // Runs AsyncTask background work on the calling thread, so the link download is over when
        // setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Runs the posted main-thread step that decides whether to start the promo.
        shadowOf(Looper.getMainLooper()).idle();
        // The menu stays open whether or not it starts the promo.
        assertFalse(menu.isFinishing());
        // Returns null when nothing was started, which the third test asserts.
        return shadowOf(menu).getNextStartedActivity();
    }

    static AppsActivity openAndLoad() throws Exception {
        AppsActivity promo = Robolectric.buildActivity(AppsActivity.class,
                new Intent().putExtra("my_ads_link", LINK)).setup().get();
        // Waits at most 200 × 50 ms, about ten seconds, for the latest dialog to close. It idles
        // the main looper after each sleep so that posted results get to run.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the dialog is still showing after the wait.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return promo;
    }

    @Test
    public void bannerLoadsFromTheServerAndATapRecordsTheClickAndOpensTheLink() throws Exception {
        serveBanner();
        AppsActivity promo = openAndLoad();
        ImageView banner = promo.findViewById(R.id.myAdsBanner);
        assertNotNull(banner.getBackground());

        IntentFilter browser = new IntentFilter(Intent.ACTION_VIEW);
        browser.addCategory(Intent.CATEGORY_DEFAULT);
        browser.addDataScheme("https");
        // Installs an activity answering https views. With activity checks turned on, starting an
        // intent that nothing resolves would throw.
        MenuActivityTest.install(promo, "com.example.browser", "com.example.browser.Browse", browser);
        shadowOf(promo.getApplication()).checkActivities(true);
        banner.performClick();

        // The tap is recorded under the same preference that the third test sets to suppress the
        // promo.
        assertTrue(promo.getSharedPreferences("wallpaper_settings", 0).getBoolean("is_my_ads_clicked", false));
        assertEquals(LINK, shadowOf(promo).getNextStartedActivity().getDataString());
        assertTrue(promo.isFinishing());
    }

    @Test
    public void menuOpensThePromoWithTheFirstDownloadedLink() throws Exception {
        serve(R.string.my_ads_links, (LINK + "\nhttps://apps.example/other\n")::getBytes);
        Intent promo = openMenu();
        assertEquals(AppsActivity.class.getName(), promo.getComponent().getClassName());
        assertEquals(LINK, promo.getStringExtra("my_ads_link"));
    }

    @Test
    public void menuStaysWithoutPromoWhenTheListIsUnreachableOrEmptyOrTheBannerWasTapped() throws Exception {
        // No server runs yet, so the link download fails and no promo starts.
        assertNull(openMenu());

        links = "";
        // The lambda reads the field on every request, so the assignment below changes what this
        // same context serves.
        serve(R.string.my_ads_links, () -> links.getBytes());
        assertNull(openMenu());

        // A link is now served, so only the stored click flag keeps the promo from starting.
        links = LINK;
        RuntimeEnvironment.getApplication().getSharedPreferences("wallpaper_settings", 0).edit()
                .putBoolean("is_my_ads_clicked", true).commit();
        assertNull(openMenu());
    }

    @Test
    public void unreachableBannerLeavesItEmptyAndCloseCloses() throws Exception {
        // Nothing is served, so the banner download fails, yet the dialog must still close.
        AppsActivity promo = openAndLoad();
        assertNull(((ImageView) promo.findViewById(R.id.myAdsBanner)).getBackground());

        promo.findViewById(R.id.noButton).performClick();
        assertTrue(promo.isFinishing());
    }
}
