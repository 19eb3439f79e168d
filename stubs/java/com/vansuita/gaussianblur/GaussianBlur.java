// Replacement for the GaussianBlur library: blurs a picture into an ImageView in plain Java; only
// the members this app calls.
package com.vansuita.gaussianblur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Blurs a drawable with three box blur passes, which come close to a gaussian blur. The picture is
 * first drawn at most SIZE pixels a side, which keeps the work small.
 */
public class GaussianBlur {
    private static final int SIZE = 200;

    private int radius = 10;

    private GaussianBlur() {
    }

    public static GaussianBlur with(Context context) {
        // The context is ignored here.
        return new GaussianBlur();
    }

    /** Blur radius in pixels of the scaled-down picture. */
    public GaussianBlur radius(int radius) {
        this.radius = radius;
        return this;
    }

    /**
     * Draws the drawable small on the calling thread, blurs it on a worker thread and then sets
     * the result on the ImageView on the main thread.
     */
    public void put(Drawable drawable, final ImageView imageView) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            width = SIZE;
            height = SIZE;
        }
        float scale = Math.min(1f, SIZE / (float) Math.max(width, height));
        width = Math.max(1, Math.round(width * scale));
        height = Math.max(1, Math.round(height * scale));
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Rect bounds = new Rect(drawable.getBounds());
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(bounds);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                blur(bitmap, radius);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
    }

    /** Blurs the bitmap in place. */
    private static void blur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int r = Math.max(1, radius / 3);
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, r, 1, w);
            boxBlur(buffer, pixels, h, w, r, w, 1);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * Averages each pixel with r neighbours on both sides along one direction, with a running sum.
     *
     * @param length pixels along a line
     * @param lines  number of lines
     * @param step   index distance between neighbours on a line
     * @param stride index distance between the starts of two lines
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int r, int step, int stride) {
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * stride;
            int a = 0, red = 0, g = 0, b = 0;
            // The edge pixels stand in for those outside the picture.
            for (int i = -r; i <= r; i++) {
                int c = in[start + Math.max(0, Math.min(length - 1, i)) * step];
                a += c >>> 24;
                red += (c >> 16) & 0xFF;
                g += (c >> 8) & 0xFF;
                b += c & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = (a / window) << 24 | (red / window) << 16
                        | (g / window) << 8 | b / window;
                int add = in[start + Math.min(length - 1, i + r + 1) * step];
                int remove = in[start + Math.max(0, i - r) * step];
                a += (add >>> 24) - (remove >>> 24);
                red += ((add >> 16) & 0xFF) - ((remove >> 16) & 0xFF);
                g += ((add >> 8) & 0xFF) - ((remove >> 8) & 0xFF);
                b += (add & 0xFF) - (remove & 0xFF);
            }
        }
    }
}
