package com.js.movie.media;

import android.view.View;

import com.js.movie.PlayerEventListener;
import com.umeng.analytics.MobclickAgent;

/**
 * Forwards every player event to the view's videoCallback when one is set. Prepare, stop,
 * completion, resume and fullscreen exit also apply the view's own handling after the callback.
 */
class PlayEventRelay implements PlayerEventListener {
    final QyVideoView view;

    PlayEventRelay(QyVideoView view) {
        this.view = view;
    }

    /**
     * Runs when playback is prepared. The callback fires first, so it sees the view before
     * setPlay(true) and before any seek.
     */
    @Override
    public void onPrepared(String text, Object... args) {
        MobclickAgent.onEvent(view.getContext(), "play_success");
        QyVideoView.logger.debug("onPrepared:" + view);
        if (view.videoCallback != null) {
            view.videoCallback.onPrepared(text, args);
        }


        // Playback continues only while the shared playState is 872. In any other state the
        // freshly prepared video is paused at once.
        if (QyVideoView.playState == 872) {
            // Orientation following is re-enabled only when it is not locked and rotation is
            // enabled for this view.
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
            // The pause comes after handlePrepared, so the prepared UI is still set up while
            // isActive is false, but the video stays paused.
            if (!QyVideoView.isActive) {
                view.getCurPlay().onVideoPause();
            }
        } else {
            QyVideoView.logger.debug("onPrepared onVideoPause :" + view);
            view.getCurPlay().onVideoPause();
        }

        // Set on both branches, including the paused one.
        view.setPlay(true);

        // A saved last duration is sought once and then reset to 0. If resumePosition is also
        // positive, that seek runs afterwards and wins. For example, lastDuration 42000 and
        // resumePosition 0 gives seekTo(42000), then lastDuration becomes 0.
        int lastDuration = view.videoInfo != null ? view.videoInfo.getLastDuration() : 0;
        if (view.videoInfo != null && lastDuration > 0) {
            view.seekTo(lastDuration);
            view.videoInfo.setLastDuration(0);
        }
        //续播
        if (view.resumePosition > 0) {
            // resumePosition is used once and reset to 0. A value of 0 or less causes no seek.
            view.seekTo(view.resumePosition);
            view.resumePosition = 0;
        }
    }

    @Override
    public void onStartPrepared(String text, Object... args) {
        if (view.videoCallback != null) {
            view.videoCallback.onStartPrepared(text, args);
        }
    }

    @Override
    public void onClickStartIcon(String text, Object... args) {

        if (view.videoCallback != null) {
            view.videoCallback.onClickStartIcon(text, args);
        }
    }

    @Override
    public void onClickStartError(String text, Object... args) {

        if (view.videoCallback != null) {
            view.videoCallback.onClickStartError(text, args);
        }

    }

    @Override
    public void onClickStop(String text, Object... args) {
        if (view.videoCallback != null) {
            view.videoCallback.onClickStop(text, args);
        }

        view.handleStop();
    }

    @Override
    public void onClickStopFullscreen(String text, Object... args) {

        if (view.videoCallback != null) {
            view.videoCallback.onClickStopFullscreen(text, args);
        }

        // This acts on the view passed in args[1], which may be a different view from this
        // relay's. Nothing happens when it is not a QyVideoView.
        if (args[1] != null && args[1] instanceof QyVideoView) {
            ((QyVideoView) args[1]).handleStop();
        }
    }

    @Override
    public void onClickResume(String text, Object... args) {
        // Only loadState 738 is moved to 872 here, with the loading view hidden. Other states are
        // left unchanged. The fullscreen variant below does the same.
        if (QyVideoView.loadState == 738) {
            QyVideoView.loadState = 872;
            if (view.getCurPlay().loadingView != null) {
                view.getCurPlay().loadingView.setVisibility(View.GONE);
            }
        }
        if (view.videoCallback != null) {
            view.videoCallback.onClickResume(text, args);
        }
    }

    @Override
    public void onClickResumeFullscreen(String text, Object... args) {
        if (QyVideoView.loadState == 738) {
            QyVideoView.loadState = 872;
            if (view.getCurPlay().loadingView != null) {
                view.getCurPlay().loadingView.setVisibility(View.GONE);
            }
        }
        if (view.videoCallback != null) {
            view.videoCallback.onClickResumeFullscreen(text, args);
        }
    }

    @Override
    public void onClickSeekbar(String text, Object... args) {
        if (view.videoCallback != null) {
            view.videoCallback.onClickSeekbar(text, args);
        }
    }

    @Override
    public void onClickSeekbarFullscreen(String text, Object... args) {
        if (view.videoCallback != null) {
            view.videoCallback.onClickSeekbarFullscreen(text, args);
        }
    }

    @Override
    public void onAutoComplete(String text, Object... args) {
        if (view.videoCallback != null) {
            view.videoCallback.onAutoComplete(text, args);
        }

        // Completion is handled by the view passed in args[1], not by this relay's view.
        if (args[1] != null && args[1] instanceof QyVideoView) {
            ((QyVideoView) args[1]).handleComplete();
        }

    }

    @Override
    public void onEnterFullscreen(String text, Object... args) {
        if (view.videoCallback != null) {
            view.videoCallback.onEnterFullscreen(text, args);
        }
    }

    @Override
    public void onQuitFullscreen(String text, Object... args) {
        if (view.videoCallback != null) {
            view.videoCallback.onQuitFullscreen(text, args);
        }
        // Runs after the callback, and only when orientation utilities exist.
        if (view.getOrientationUtils() != null) {
            view.getOrientationUtils().backToProtVideo();
        }
    }

    @Override
    public void onQuitSmallWidget(String text, Object... args) {
        if (view.videoCallback != null) {
            view.videoCallback.onQuitSmallWidget(text, args);
        }
    }

    @Override
    public void onEnterSmallWidget(String text, Object... args) {
        if (view.videoCallback != null) {
            view.videoCallback.onEnterSmallWidget(text, args);
        }

    }

    @Override
    public void onTouchScreenSeekVolume(String text, Object... args) {
        if (view.videoCallback != null) {
            view.videoCallback.onTouchScreenSeekVolume(text, args);
        }
    }

    @Override
    public void onTouchScreenSeekPosition(String text, Object... args) {
        if (view.videoCallback != null) {
            view.videoCallback.onTouchScreenSeekPosition(text, args);
        }
    }

    @Override
    public void onTouchScreenSeekLight(String text, Object... args) {
        if (view.videoCallback != null) {
            view.videoCallback.onTouchScreenSeekLight(text, args);
        }
    }

    @Override
    public void onPlayError(String text, Object... args) {
        if (view.videoCallback != null) {
            view.videoCallback.onPlayError(text, args);
        }
    }

    @Override
    public void onClickStartThumb(String text, Object... args) {
        if (view.videoCallback != null) {
            view.videoCallback.onClickStartThumb(text, args);
        }

    }

    @Override
    public void onClickBlank(String text, Object... args) {
        if (view.videoCallback != null) {
            view.videoCallback.onClickBlank(text, args);
        }

    }

    @Override
    public void onClickBlankFullscreen(String text, Object... args) {

        if (view.videoCallback != null) {
            view.videoCallback.onClickBlankFullscreen(text, args);
        }

    }
}
