/*
 * Turns a span of a video into an animated GIF: one background thread samples frames with
 * MediaMetadataRetriever, encodes them into a cache file with gifencoder, and reports progress and
 * the result through FileCallback.
 */
package com.js.movie.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.js.movie.FileCallback;
import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

public class GifMaker {

    /** Writes a frame each 200 ms from fromMs to toMs to a GIF file on a worker thread. */
    public static void make(Context context, String url, long fromMs, long toMs, FileCallback callback) {
        // The timestamped name keeps successive clips apart in the cache directory.
        File file = new File(context.getCacheDir(), "clip_" + System.currentTimeMillis() + ".gif");
        new Thread(() -> {
            try (MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                 OutputStream out = new FileOutputStream(file)) {
                retriever.setDataSource(context, Uri.parse(url));
                ImageOptions options = new ImageOptions().setDelay(200, TimeUnit.MILLISECONDS);
                GifEncoder encoder = null;
                // Both ends are included: 500 to 2500 ms gives 2000 / 200 + 1 = 11 frames.
                int total = (int) (toMs - fromMs) / 200 + 1;
                for (int i = 0; i < total; i++) {
                    // Times are in microseconds, so 1100 ms becomes 1,100,000; OPTION_CLOSEST
                    // takes the frame nearest that time, not only the nearest sync frame.
                    Bitmap frame = retriever.getFrameAtTime((fromMs + i * 200) * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
                    if (frame != null) {
                        int width = frame.getWidth(), height = frame.getHeight();
                        int[] rgb = new int[width * height];
                        frame.getPixels(rgb, 0, width, 0, 0, width, height);
                        // The first decoded frame fixes the GIF's size; loop count 0 makes it
                        // repeat endlessly.
                        if (encoder == null) encoder = new GifEncoder(out, width, height, 0);
                        encoder.addImage(rgb, width, options);
                    }
                    // Progress and the result arrive on this worker thread, so UI work in the
                    // callbacks must be posted to the main thread.
                    callback.onProgress(i + 1, total);
                }
                encoder.finishEncoding();
                callback.onFileReady(true, file);
            } catch (Exception e) {
                callback.onFileReady(false, null);
            }
        }).start();
    }
}
