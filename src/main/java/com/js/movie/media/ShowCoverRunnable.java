package com.js.movie.media;

import android.view.View;

import com.js.movie.util.CoverLoader;

import java.io.File;

class ShowCoverRunnable implements Runnable {
    final FileReadyCallback outer;
    final File file;

    ShowCoverRunnable(FileReadyCallback outer, File file) {
        this.outer = outer;
        this.file = file;
    }

    @Override
    public void run() {
        // Does nothing when the activity is null. Otherwise it dismisses loading, hides the gif
        // layout and shows the file as a cover.
        if (outer.view.activity != null) {
            outer.view.activity.dismissLoading();
            outer.view.gifLayout.setVisibility(View.GONE);
            CoverLoader.getInstance().show(outer.view.activity,
                    file,
                    outer.view.coverContainer);
            // The callback on the shared CoverLoader hides the controls and re-enables rotation if
            // allowed. Playback starts only when start is true.
            CoverLoader.getInstance().setCallback(start -> {
                outer.view.controlBar.setVisibility(View.INVISIBLE);
                outer.view.mLockScreen.setVisibility(View.INVISIBLE);
                outer.view.hideControls();
                if (outer.view.rotateEnabled) {
                    outer.view.getOrientationUtils().setEnable(true);
                }
                if (start) {
                    outer.view.clickStartIcon();
                }
            });
        }

    }

}
