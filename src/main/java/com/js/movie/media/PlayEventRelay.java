/*
 * Relays each player event to the view's optional videoCallback and adds view-side handling for
 * some of them. On prepare it logs an analytics event and checks the shared static playState and
 * isActive flags: it either shows and resumes the player or pauses it. It then marks the view as
 * played and applies any saved position. Stop and completion act on the QyVideoView passed as the
 * second argument. Resume clears a loading state held in the static loadState, and quitting
 * fullscreen resets orientation.
 */
package com.js.movie.media;

import android.view.View;

import com.js.movie.PlayerEventListener;
import com.umeng.analytics.MobclickAgent;

class PlayEventRelay implements PlayerEventListener {
    final QyVideoView view;

    PlayEventRelay(QyVideoView view) {
        this.view = view;
    }

    @Override
    public void onPrepared(String url, Object... args) {
        MobclickAgent.onEvent(view.getContext(), "play_success");
        QyVideoView.logger.debug("onPrepared:" + view);
        if (view.videoCallback != null) {
            view.videoCallback.onPrepared(url, args);
        }


        // The player is set up only when the shared playState equals 872; in any other state the
        // prepared video is paused at once.
        if (QyVideoView.playState == 872) {
            // Rotation is re-enabled only if orientation utilities exist, orientation is not
            // locked and rotateEnabled is set.
            if (view.getOrientationUtils() != null && !view.isOrientationLocked()) {
                if (view.rotateEnabled) {
                    view.getOrientationUtils().setEnable(true);
                }
            }

            if (view.getGSYVideoManager() != null && view.getGSYVideoManager().isPlaying()) {
                view.getCurPlay().onVideoResume();
            }

            view.getCurPlay().preparingView.setVisibility(View.GONE);
            view.getCurPlay().handlePrepared();
            // Even after setup the video is paused while the static isActive flag is false, so a
            // prepare that finishes while inactive leaves nothing playing.
            if (!QyVideoView.isActive) {
                view.getCurPlay().onVideoPause();
            }
        } else {
            QyVideoView.logger.debug("onPrepared onVideoPause :" + view);
            view.getCurPlay().onVideoPause();
        }

        // This runs in both branches, so the view counts as played even when it was paused above.
        view.setPlay(true);

        // The saved lastDuration is applied once and then cleared, so a later prepare won't seek
        // back to it. If resumePosition is also set, both seeks run and the second wins: with
        // lastDuration 30000 and resumePosition 45000, seekTo(30000) is followed by seekTo(45000).
        int lastDuration = view.videoInfo != null ? view.videoInfo.getLastDuration() : 0;
        if (view.videoInfo != null && lastDuration > 0) {
            view.seekTo(lastDuration);
            view.videoInfo.setLastDuration(0);
        }
        //续播
        if (view.resumePosition > 0) {
            view.seekTo(view.resumePosition);
            view.resumePosition = 0;
        }
    }

    /**
     * From here most handlers only forward to videoCallback; with no callback set they do nothing.
     */
    @Override
    public void onStartPrepared(String url, Object... args) {
        if (view.videoCallback != null) {
            view.videoCallback.onStartPrepared(url, args);
        }
    }

    @Override
    public void onClickStartIcon(String url, Object... args) {

        if (view.videoCallback != null) {
            view.videoCallback.onClickStartIcon(url, args);
        }
    }

    @Override
    public void onClickStartError(String url, Object... args) {

        if (view.videoCallback != null) {
            view.videoCallback.onClickStartError(url, args);
        }

    }

    @Override
    public void onClickStop(String url, Object... args) {
        if (view.videoCallback != null) {
            view.videoCallback.onClickStop(url, args);
        }

        // handleStop on this view runs whether or not a callback is set.
        view.handleStop();
    }

    @Override
    public void onClickStopFullscreen(String url, Object... args) {

        if (view.videoCallback != null) {
            view.videoCallback.onClickStopFullscreen(url, args);
        }

        // The second argument is taken to be the fullscreen QyVideoView, and handleStop runs on it
        // rather than on this view, so args must hold at least two entries.
        if (args[1] != null && args[1] instanceof QyVideoView) {
            ((QyVideoView) args[1]).handleStop();
        }
    }

    @Override
    public void onClickResume(String url, Object... args) {
        // Resuming while loadState is 738 moves it to 872 and hides the loading view if there is
        // one; the fullscreen variant below repeats this.
        if (QyVideoView.loadState == 738) {
            QyVideoView.loadState = 872;
            if (view.getCurPlay().loadingView != null) {
                view.getCurPlay().loadingView.setVisibility(View.GONE);
            }
        }
        if (view.videoCallback != null) {
            view.videoCallback.onClickResume(url, args);
        }
    }

    @Override
    public void onClickResumeFullscreen(String url, Object... args) {
        if (QyVideoView.loadState == 738) {
            QyVideoView.loadState = 872;
            if (view.getCurPlay().loadingView != null) {
                view.getCurPlay().loadingView.setVisibility(View.GONE);
            }
        }
        if (view.videoCallback != null) {
            view.videoCallback.onClickResumeFullscreen(url, args);
        }
    }

    @Override
    public void onClickSeekbar(String url, Object... args) {
        if (view.videoCallback != null) {
            view.videoCallback.onClickSeekbar(url, args);
        }
    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... args) {
        if (view.videoCallback != null) {
            view.videoCallback.onClickSeekbarFullscreen(url, args);
        }
    }

    @Override
    public void onAutoComplete(String url, Object... args) {
        if (view.videoCallback != null) {
            view.videoCallback.onAutoComplete(url, args);
        }

        // Completion is handled by the QyVideoView in the second argument, which may not be this
        // view.
        if (args[1] != null && args[1] instanceof QyVideoView) {
            ((QyVideoView) args[1]).handleComplete();
        }

    }

    @Override
    public void onEnterFullscreen(String url, Object... args) {
        if (view.videoCallback != null) {
            view.videoCallback.onEnterFullscreen(url, args);
        }
    }

    @Override
    public void onQuitFullscreen(String url, Object... args) {
        if (view.videoCallback != null) {
            view.videoCallback.onQuitFullscreen(url, args);
        }
        // backToProtVideo runs only when orientation utilities exist, and only after the callback
        // has been told.
        if (view.getOrientationUtils() != null) {
            view.getOrientationUtils().backToProtVideo();
        }
    }

    @Override
    public void onQuitSmallWidget(String url, Object... args) {
        if (view.videoCallback != null) {
            view.videoCallback.onQuitSmallWidget(url, args);
        }
    }

    @Override
    public void onEnterSmallWidget(String url, Object... args) {
        if (view.videoCallback != null) {
            view.videoCallback.onEnterSmallWidget(url, args);
        }

    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... args) {
        if (view.videoCallback != null) {
            view.videoCallback.onTouchScreenSeekVolume(url, args);
        }
    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... args) {
        if (view.videoCallback != null) {
            view.videoCallback.onTouchScreenSeekPosition(url, args);
        }
    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... args) {
        if (view.videoCallback != null) {
            view.videoCallback.onTouchScreenSeekLight(url, args);
        }
    }

    @Override
    public void onPlayError(String url, Object... args) {
        if (view.videoCallback != null) {
            view.videoCallback.onPlayError(url, args);
        }
    }

    @Override
    public void onClickStartThumb(String url, Object... args) {
        if (view.videoCallback != null) {
            view.videoCallback.onClickStartThumb(url, args);
        }

    }

    @Override
    public void onClickBlank(String url, Object... args) {
        if (view.videoCallback != null) {
            view.videoCallback.onClickBlank(url, args);
        }

    }

    @Override
    public void onClickBlankFullscreen(String url, Object... args) {

        if (view.videoCallback != null) {
            view.videoCallback.onClickBlankFullscreen(url, args);
        }

    }
}
