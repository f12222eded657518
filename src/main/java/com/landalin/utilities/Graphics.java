package com.landalin.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap scaling and decoding; the scaled bitmaps keep the aspect ratio of their source.
 */
public class Graphics {

    public static Bitmap widthScaledBitmap(Bitmap src, float width) {
        int height = Math.max(1, Math.round(src.getHeight() * width / src.getWidth()));
        return Bitmap.createScaledBitmap(src, Math.round(width), height, true);
    }

    public static Bitmap heightScaledBitmap(Bitmap src, float height) {
        int width = Math.max(1, Math.round(src.getWidth() * height / src.getHeight()));
        return Bitmap.createScaledBitmap(src, width, Math.round(height), true);
    }

    /**
     * Decodes the file at the largest power-of-two reduction that still covers reqWidth by
     * reqHeight; null when the file can't be decoded.
     */
    public static Bitmap decodeBitmapFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
