/*
 * Reports frame progress and the finished file of GifMaker's background encoding.
 */
package com.js.movie;

import java.io.File;

public interface FileCallback {

    void onProgress(int current, int total);

    void onFileReady(boolean start, File file);
}
