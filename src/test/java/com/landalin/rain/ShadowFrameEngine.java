package com.landalin.rain;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;

/**
 * Gives a wallpaper engine a surface: its holder locks a Canvas on {@link #frame}, which a test
 * reads after a frame is drawn. A plain engine under Robolectric gets no canvas.
 */
@Implements(WallpaperService.Engine.class)
public class ShadowFrameEngine {

    public Bitmap frame;

    public void setSize(int width, int height) {
        frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    @Implementation
    protected SurfaceHolder getSurfaceHolder() {
        return (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("lockCanvas") ? new Canvas(frame) : null);
    }
}
