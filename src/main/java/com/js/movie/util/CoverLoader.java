/*
 * Singleton that lays a tappable image of a file over a container; a tap removes the image and
 * reports onClose(true) to the one registered callback.
 */
package com.js.movie.util;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public class CoverLoader {
    private static final CoverLoader INSTANCE = new CoverLoader();
    private Callback callback;

    public interface Callback {
        void onClose(boolean start);
    }

    public static CoverLoader getInstance() {
        return INSTANCE;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, File file, ViewGroup container) {
        ImageView cover = new ImageView(activity);
        container.addView(cover);
        Glide.with(activity).load(file).into(cover);
        cover.setOnClickListener(v -> {
            container.removeView(cover);
            // The callback must be set beforehand; tapping with none set throws a
            // NullPointerException.
            callback.onClose(true);
        });
    }
}
