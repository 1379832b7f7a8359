/*
 * Ignores download progress and, once the file is ready, posts a ShowCoverRunnable to the view's
 * handler so the cover is shown on that handler's thread.
 */
package com.js.movie.media;

import com.js.movie.FileCallback;

import java.io.File;

class FileReadyCallback implements FileCallback {
    final QyVideoView view;

    FileReadyCallback(QyVideoView view) {
        this.view = view;
    }

    @Override
    public void onProgress(int current, int total) {}
    @Override
    public void onFileReady(boolean start, File file) {
        view.handler.post(new ShowCoverRunnable(this, file));
    }
}
