/*
 * Callback contract for QyVideoView's playback events; every method gets the current URL, and
 * QyVideoView's calls add the title and the view itself as args. Stop and resume clicks come in
 * plain and Fullscreen forms, picked by the view's fullscreen flag, so clicks stop, resume, enter
 * fullscreen, stop, quit, resume arrive as onClickStop, onClickResume, onEnterFullscreen,
 * onClickStopFullscreen, onQuitFullscreen, onClickResume.
 */
package com.js.movie;

public interface PlayerEventListener {
    void onPrepared(String url, Object... args);
    void onStartPrepared(String url, Object... args);
    void onClickStartIcon(String url, Object... args);
    void onClickStartError(String url, Object... args);
    void onClickStop(String url, Object... args);
    void onClickStopFullscreen(String url, Object... args);
    void onClickResume(String url, Object... args);
    void onClickResumeFullscreen(String url, Object... args);
    void onClickSeekbar(String url, Object... args);
    void onClickSeekbarFullscreen(String url, Object... args);
    void onAutoComplete(String url, Object... args);
    void onEnterFullscreen(String url, Object... args);
    void onQuitFullscreen(String url, Object... args);
    void onQuitSmallWidget(String url, Object... args);
    void onEnterSmallWidget(String url, Object... args);
    void onTouchScreenSeekVolume(String url, Object... args);
    void onTouchScreenSeekPosition(String url, Object... args);
    void onTouchScreenSeekLight(String url, Object... args);
    void onPlayError(String url, Object... args);
    void onClickStartThumb(String url, Object... args);
    void onClickBlank(String url, Object... args);
    void onClickBlankFullscreen(String url, Object... args);
}
