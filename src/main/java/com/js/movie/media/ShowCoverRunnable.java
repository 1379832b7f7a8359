/*
 * Once the activity exists, this dismisses loading, hides the GIF layout and shows the file's
 * cover in coverContainer. It then registers a CoverLoader callback. That callback hides the
 * controls and lock button, re-enables rotation when rotateEnabled is set and, if asked to start,
 * starts playback. With a null activity nothing happens.
 */
package com.js.movie.media;

import android.view.View;

import com.js.movie.util.CoverLoader;

import java.io.File;

class ShowCoverRunnable implements Runnable {
    final FileReadyCallback callback;
    final File file;

    ShowCoverRunnable(FileReadyCallback callback, File file) {
        this.callback = callback;
        this.file = file;
    }

    @Override
    public void run() {
        if (callback.view.activity != null) {
            callback.view.activity.dismissLoading();
            callback.view.gifLayout.setVisibility(View.GONE);
            CoverLoader.getInstance().show(callback.view.activity,
                    file,
                    callback.view.coverContainer);
            CoverLoader.getInstance().setCallback(start -> {
                callback.view.controlBar.setVisibility(View.INVISIBLE);
                callback.view.mLockScreen.setVisibility(View.INVISIBLE);
                callback.view.hideControls();
                if (callback.view.rotateEnabled) {
                    callback.view.getOrientationUtils().setEnable(true);
                }
                // Only a true start flag triggers clickStartIcon; otherwise the view is left with
                // its controls hidden.
                if (start) {
                    callback.view.clickStartIcon();
                }
            });
        }

    }

}
