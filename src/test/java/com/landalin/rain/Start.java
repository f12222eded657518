/*
 * Boots the app the way the system would, from the manifest alone. It resolves the launcher
 * activity, brings it up and prints every button with its id and label. It then resolves the live
 * wallpaper service, binds it, draws one 360x640 frame through WallpaperLiveTest's helpers and
 * prints what the engine holds. ShadowFrameEngine gives the engine a bitmap to draw on, and native
 * graphics make its pixels real. Nothing is asserted; the test fails only if a step throws.
 */
package com.landalin.rain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does: the launcher activity and the live wallpaper, both found through
 * the manifest, then one frame of the wallpaper. Run it with: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFrameEngine.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // resolveActivity returns null when no launcher activity is declared, and the next line
        // then fails.
        ResolveInfo menuInfo = pm.resolveActivity(launch, 0);
        Activity menu = Robolectric.buildActivity(
                Class.forName(menuInfo.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Launcher: " + menuInfo.activityInfo.name);
        printViews(menu.getWindow().getDecorView());

        Intent bind = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(context.getPackageName());
        ResolveInfo wallInfo = pm.queryIntentServices(bind, PackageManager.GET_META_DATA).get(0);
        // The first wallpaper service of the package is used, and bind() runs onBind as the system
        // does when it connects.
        WallpaperService service = Robolectric.buildService(
                Class.forName(wallInfo.serviceInfo.name).asSubclass(WallpaperService.class), bind).create().bind().get();
        WallpaperLive.WallEngine engine = WallpaperLiveTest.engine((WallpaperLive) service);
        int pixel = WallpaperLiveTest.pixel(engine, 180, 620);
        System.out.println("Wallpaper: " + wallInfo.serviceInfo.name + " (permission "
                + wallInfo.serviceInfo.permission + ")");
        System.out.println("  background " + (engine.back != null) + ", rain " + (engine.rain != null)
                + ", branch " + (engine.branch != null) + ", glass drops " + (engine.glassDrop != null));
        // %08X prints the ARGB color as eight hex digits, alpha first.
        System.out.printf("  frame 360x640 drawn, pixel (180,620) = #%08X%n", pixel);
    }

    /**
     * Walks the view tree depth-first. A Button shows its text, and an ImageButton, which is not a
     * Button, shows its content description. Only ViewGroups are descended into.
     */
    private static void printViews(View view) {
        if (view instanceof Button || view instanceof android.widget.ImageButton) {
            CharSequence word = view instanceof Button ? ((Button) view).getText() : view.getContentDescription();
            System.out.println("  " + view.getClass().getSimpleName() + " "
                    + view.getResources().getResourceEntryName(view.getId()) + " \"" + word + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
