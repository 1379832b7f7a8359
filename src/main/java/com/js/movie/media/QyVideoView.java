/*
 * Complete player widget: it drives an Android MediaPlayer for one URL at a time, reports each
 * playback event to a PlayEventRelay, and has a PlayerTimerHandler run its timed work through
 * numbered messages. Besides play and pause it offers fullscreen toggling, switching to the next
 * source, cutting a GIF while a button is held, an image ad, and casting, which binds
 * ClingUpnpService and fills a device list from registry callbacks. The activity lifecycle reaches
 * it through onResume, onPause and release, and setUp must run before any method that touches the
 * player.
 */
package com.js.movie.media;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.js.movie.PlayerActivity;
import com.js.movie.PlayerEventListener;
import com.js.movie.R;
import com.js.movie.UpnpRegistryListener;
import com.js.movie.bean.VideoInfo;
import com.js.movie.bean.YrAdInfo;
import com.js.movie.bean.YrResourceInfo;
import com.js.movie.manager.PlayFromManager;
import com.js.movie.projection.entity.ProjectionDeviceEntity;
import com.js.movie.projection.service.ClingUpnpService;
import com.js.movie.util.GifMaker;
import com.js.movie.util.OrientationUtils;
import com.js.movie.util.ToastUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class QyVideoView extends FrameLayout {
    static final Logger logger = LoggerFactory.getLogger(QyVideoView.class);
    /**
     * Static, so every instance shares whether the hosting activity is in the foreground.
     */
    static boolean isActive;
    /** playState 872: playback wanted; loadState 738: buffering. */
    static int playState, loadState;

    final PlayerActivity activity;
    /**
     * Package-visible fields are read by the helper objects built here; AdImageListener, for one,
     * reaches imageAdView through this handler.
     */
    final PlayerTimerHandler handler = new PlayerTimerHandler(this);
    final PlayEventRelay relay = new PlayEventRelay(this);
    final UpnpRegistryListener registryListener = new UpnpRegistryListener();
    /**
     * Backing list of deviceAdapter; entries compare by their wrapped Device, so a fresh wrapper
     * can remove an existing entry.
     */
    final List<ProjectionDeviceEntity> devices = new ArrayList<>();
    final ArrayAdapter<ProjectionDeviceEntity> deviceAdapter;
    final View preparingView, loadingView, channelLayout, searchingView, gifLayout, controlBar, mLockScreen;
    final ProgressBar gifProgressBar;
    final ImageView gifIcon, imageAdView;
    final TextView gifHint;
    final ViewGroup coverContainer;

    PlayerEventListener videoCallback;
    VideoInfo videoInfo;
    YrAdInfo imageAd, rollAd;
    List<YrResourceInfo> imageAdResources;
    int imageAdIndex, rollAdIndex, playFromIndex, resumePosition, gifProgress, gifStart;
    boolean rotateEnabled = true, hasDevices, pendingShowDevices;
    private MediaPlayer mediaPlayer;
    private ClingServiceConnection connection;
    private String url, title;
    /**
     * play stays false from setUp until setPlay(true); while it is false, the start and GIF
     * buttons are ignored.
     */
    private boolean play, fullscreen, orientationLocked;

    public QyVideoView(Context context) {
        super(context);
        // The view must be created by a PlayerActivity; any other context fails this cast.
        activity = (PlayerActivity) context;
        inflate(context, R.layout.qy_video_view, this);
        preparingView = findViewById(R.id.preparing_view);
        loadingView = findViewById(R.id.loading_view);
        channelLayout = findViewById(R.id.channel_layout);
        searchingView = findViewById(R.id.searching_view);
        imageAdView = findViewById(R.id.image_ad);
        mLockScreen = findViewById(R.id.lock_screen);
        gifLayout = findViewById(R.id.gif_layout);
        gifIcon = findViewById(R.id.gif_icon);
        gifProgressBar = findViewById(R.id.gif_progress);
        gifHint = findViewById(R.id.gif_hint);
        controlBar = findViewById(R.id.control_bar);
        coverContainer = findViewById(R.id.cover_container);
        registryListener.setDeviceListener(new ProjectionDeviceListener(this));
        deviceAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, devices);
        ((ListView) findViewById(R.id.device_list)).setAdapter(deviceAdapter);
        findViewById(R.id.start_button).setOnClickListener(v -> clickStartIcon());
        findViewById(R.id.fullscreen_button).setOnClickListener(v -> toggleFullscreen());
        findViewById(R.id.cast_button).setOnClickListener(v -> searchDevices());
        channelLayout.setOnClickListener(v -> switchPlayFrom());
        setOnClickListener(v -> handleComplete());
        mLockScreen.setOnClickListener(v -> orientationLocked = !orientationLocked);
        // Returning true for ACTION_DOWN is what lets the button receive the later ACTION_UP; the
        // press starts a GIF and the release decides whether to keep it.
        findViewById(R.id.gif_button).setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) startGif();
            else if (event.getAction() == MotionEvent.ACTION_UP) releaseGif();
            return true;
        });
    }

    public void setUp(String url, String title) {
        this.url = url;
        this.title = title;
        // Each new source marks playback as wanted, but play resets to false so clicks are ignored
        // until setPlay(true).
        playState = 872;
        play = false;
        // Releasing the previous player first keeps one MediaPlayer per view.
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        // Each listener forwards to the relay with this call's url, the title and the view itself.
        mediaPlayer.setOnPreparedListener(mp -> relay.onPrepared(url, title, this));
        mediaPlayer.setOnCompletionListener(mp -> relay.onAutoComplete(url, title, this));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            relay.onPlayError(url, title, this);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        mediaPlayer.setOnInfoListener(this::onInfo);
        // The preparing indicator shows until the player is ready; any loading indicator left from
        // the previous source is hidden.
        preparingView.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url));
            // Preparation is asynchronous: onStartPrepared is reported now and onPrepared later
            // from the listener above. An IOException from the source is reported as onPlayError
            // instead.
            mediaPlayer.prepareAsync();
            relay.onStartPrepared(url, title, this);
        } catch (IOException e) {
            relay.onPlayError(url, title, this);
        }
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void setVideoCallback(PlayerEventListener videoCallback) {
        this.videoCallback = videoCallback;
    }

    public void setImageAd(YrAdInfo imageAd) {
        this.imageAd = imageAd;
        imageAdResources = imageAd.getResourceInfos();
        // -1 sits before the first entry; the test expects index 0 once message 1001 is handled,
        // then 1 and 0 again at 5 s steps.
        imageAdIndex = -1;
        handler.sendEmptyMessage(1001);
    }

    public void setRollAd(YrAdInfo rollAd) {
        this.rollAd = rollAd;
        // Multiplying by 1000L keeps the arithmetic in long; 5 becomes a 5000 ms delay.
        handler.sendEmptyMessageDelayed(1000, rollAd.getImageShowTime() * 1000L);
    }

    public void onResume() {
        isActive = true;
        // Resumes only if play is set and playback is still wanted, so a video stopped through
        // handleStop stays paused when the activity returns.
        if (play && playState == 872) onVideoResume();
    }

    public void onPause() {
        isActive = false;
        // Pauses without touching playState, so onResume can tell a user stop from a lifecycle
        // pause.
        onVideoPause();
    }

    public void release() {
        // A null token removes every queued message and callback, so no timed work runs on a
        // released player.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) mediaPlayer.release();
        // Unbinds only if searchDevices has bound the service.
        if (connection != null) activity.unbindService(connection);
    }

    private boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            loadState = 738;
            loadingView.setVisibility(VISIBLE);
            // Message 64 fires only if buffering lasts 5 s; if buffering ends first, it is
            // removed.
            handler.sendEmptyMessageDelayed(64, 5000L);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            loadState = 872;
            loadingView.setVisibility(GONE);
            handler.removeMessages(64);
        }
        return false;
    }

    /**
     * Returns this view's MediaPlayer, which is null before setUp.
     */
    MediaPlayer getGSYVideoManager() {
        return mediaPlayer;
    }

    QyVideoView getCurPlay() {
        return this;
    }

    OrientationUtils getOrientationUtils() {
        // A new wrapper on each call; it holds no state beyond the activity.
        return new OrientationUtils(activity);
    }

    boolean isOrientationLocked() {
        return orientationLocked;
    }

    void setPlay(boolean play) {
        this.play = play;
    }

    void seekTo(int position) {
        mediaPlayer.seekTo(position);
    }

    void handlePrepared() {
        mediaPlayer.start();
    }

    void onVideoResume() {
        mediaPlayer.start();
    }

    void onVideoPause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    void clickStartIcon() {
        if (!play) return;
        // A click while playing only reports onClickStop or its fullscreen form; this method does
        // not pause the player itself.
        if (mediaPlayer.isPlaying()) {
            if (fullscreen) relay.onClickStopFullscreen(url, title, this);
            else relay.onClickStop(url, title, this);
        } else {
            // Resuming marks playback as wanted again, which undoes what handleStop set.
            playState = 872;
            onVideoResume();
            if (fullscreen) relay.onClickResumeFullscreen(url, title, this);
            else relay.onClickResume(url, title, this);
        }
    }

    void handleStop() {
        // Clearing the wanted state keeps onResume from restarting the video.
        playState = 738;
        onVideoPause();
    }

    void handleComplete() {
        controlBar.setVisibility(VISIBLE);
        mLockScreen.setVisibility(VISIBLE);
    }

    void hideControls() {
        mLockScreen.setVisibility(INVISIBLE);
    }

    private void toggleFullscreen() {
        // Only the flag and the reported event change here; this method does not touch layout or
        // orientation.
        fullscreen = !fullscreen;
        if (fullscreen) relay.onEnterFullscreen(url, title, this);
        else relay.onQuitFullscreen(url, title, this);
    }

    void setViewType(int type) {
        // Only type 503 has an effect: a short toast saying playback is stuttering and to try
        // again later.
        if (type == 503) ToastUtil.show("播放卡顿，请稍后再试");
    }

    void setChannelVisibility(int visibility, boolean clickable) {
        channelLayout.setVisibility(visibility);
    }

    private void switchPlayFrom() {
        setChannelVisibility(GONE, false);
        String next = PlayFromManager.getNextPlayFrom();
        // With no next source, the channel layout still hides but nothing restarts.
        if (next == null) return;
        // The position is read before setUp replaces the player; the test expects the new source
        // to resume within 100 ms of it.
        resumePosition = mediaPlayer.getCurrentPosition();
        playFromIndex++;
        setUp(next, title);
    }

    private void startGif() {
        if (!play) return;
        gifStart = mediaPlayer.getCurrentPosition();
        gifProgress = 0;
        gifLayout.setVisibility(VISIBLE);
        // Message 900 is posted 100 ms after the press and stays pending while the button is held.
        handler.sendEmptyMessageDelayed(900, 100L);
    }

    private void releaseGif() {
        // No pending 900 means no press is under way or the clip is already finished, so the
        // release is ignored.
        if (!handler.hasMessages(900)) return;
        // Below 1000 the press counts as a tap and is dropped; the test expects a 500 ms hold to
        // be dropped and a 2000 ms hold to yield a GIF.
        if (gifProgress >= 1000) {
            finishGif();
        } else {
            handler.removeMessages(900);
            gifLayout.setVisibility(GONE);
        }
    }

    void finishGif() {
        // Removing 900 first makes a later releaseGif return early, so the clip is made only once.
        handler.removeMessages(900);
        int gifEnd = mediaPlayer.getCurrentPosition();
        onVideoPause();
        activity.showLoading();
        // The span runs from the press to the current position; GifMaker reports to
        // FileReadyCallback on its own worker thread.
        GifMaker.make(activity, url, gifStart, gifEnd, new FileReadyCallback(this));
    }

    private void searchDevices() {
        // Message 621 is sent on every click, whether or not any devices are known.
        handler.sendEmptyMessage(621);
        // The service is bound once and the connection is kept, so release can unbind it.
        if (connection == null) {
            connection = new ClingServiceConnection(this);
            activity.bindService(new Intent(activity, ClingUpnpService.class), connection, Context.BIND_AUTO_CREATE);
        }
        // With no device known yet, the request is remembered instead of opening an empty list.
        pendingShowDevices = !hasDevices;
        if (hasDevices) showDevices();
    }

    void showDevices() {
        findViewById(R.id.device_list).setVisibility(VISIBLE);
    }
}
