package com.js.movie.media;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.*;

import com.js.movie.*;
import com.js.movie.bean.*;
import com.js.movie.projection.service.ClingUpnpService;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.Device;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class QyVideoViewTest {
    final Context app = RuntimeEnvironment.getApplication();
    final List<String> events = new ArrayList<>();
    ActivityController<PlayerActivity> page;
    QyVideoView view;

    @Before
    public void start() {
        for (String url : List.of("file:///a", "file:///b")) {
            // Robolectric's MediaPlayer shadow needs each source registered; each one gets 60000
            // ms of media and a 100 ms preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(60000, 100));
        }
        page = Robolectric.buildActivity(PlayerActivity.class, new Intent(null, Uri.parse("file:///a"))).setup();
        view = (QyVideoView) ((ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0);
        // Records each callback name; the ternary only turns the boolean into the null that a void
        // method returns.
        view.setVideoCallback((PlayerEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PlayerEventListener.class}, (proxy, method, args) -> events.add(method.getName()) ? null : null));
    }

    /**
     * Advances the main looper by ms, then polls up to 500 times at 20 ms intervals (about 10 s)
     * for work on other threads, such as GIF encoding, before asserting done.
     */
    static void idle(long ms, BooleanSupplier done) throws Exception {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    void click(int... ids) {
        for (int id : ids) view.findViewById(id).performClick();
    }

    MediaPlayer player() {
        return view.getGSYVideoManager();
    }

    @Test
    public void play() throws Exception {
        VideoInfo info = new VideoInfo();
        info.setLastDuration(42000);
        view.setVideoInfo(info);
        view.setUp("file:///a", "T");
        page.pause();
        // Pausing during preparation must leave the player stopped at the saved 42000 ms and reset
        // lastDuration.
        idle(200, () -> !player().isPlaying() && player().getCurrentPosition() == 42000 && info.getLastDuration() == 0);
        page.resume();
        int start = R.id.start_button, fullscreen = R.id.fullscreen_button;
        // Traced through clickStartIcon: playing gives a stop, paused gives onClickResume, and the
        // two fullscreen clicks put onClickStopFullscreen in between.
        click(start, start, fullscreen, start, fullscreen, start);
        // From about 42000 ms, 20 s of looper time passes the 60000 ms end, which gives
        // onAutoComplete.
        idle(20000, () -> true);
        shadowOf(player()).invokeErrorListener(1, 0);
        assertEquals("[onStartPrepared, onPrepared, onClickStop, onClickResume, onEnterFullscreen, onClickStopFullscreen, "
                + "onQuitFullscreen, onClickResume, onAutoComplete, onPlayError]", events.toString());
        // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, which OrientationUtils.backToProtVideo
        // requests.
        assertEquals(1, page.get().getRequestedOrientation());
    }

    @Test
    public void stallSwitchesSourceOnlyWithSeveral() throws Exception {
        VideoInfo info = new VideoInfo();
        info.setPlayfroms(List.of("file:///a", "file:///b"));
        view.setVideoInfo(info);
        for (List<String> sources : List.of(List.of("a"), List.of("a", "b"))) {
            info.setActivefrom(sources);
            // 701 is MEDIA_INFO_BUFFERING_START; 5000 ms of looper time lets onInfo's message 64
            // fire.
            shadowOf(player()).invokeInfoListener(701, 0);
            idle(5000, () -> true);
        }
        // After both rounds, the latest toast must be the stall text that setViewType(503) shows.
        assertEquals("播放卡顿，请稍后再试", ShadowToast.getTextOfLatestToast());
        int position = player().getCurrentPosition();
        click(R.id.channel_layout);
        idle(150, () -> view.playFromIndex == 1 && Math.abs(player().getCurrentPosition() - position) < 100);
    }

    @Test
    public void gifAfterHoldNotAfterTap() throws Exception {
        Bitmap frame = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        // One 8 x 6 frame per millisecond for 5 s, keyed in microseconds.
        for (long ms = 0; ms < 5000; ms++) ShadowMediaMetadataRetriever.addFrame(app, Uri.parse("file:///a"), ms * 1000, frame);
        for (long ms : new long[] {500, 2000}) {
            idle(1000, () -> ShadowDialog.getLatestDialog() == null);
            // Actions 0 and 1 are ACTION_DOWN and ACTION_UP, each followed by ms of looper time: a
            // 500 ms tap, then a 2000 ms hold.
            for (int action = 0; action < 2; action++, idle(ms, () -> true)) {
                view.findViewById(R.id.gif_button).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
            }
        }
        idle(0, () -> view.coverContainer.getChildCount() > 0 && !player().isPlaying());
        String gif = new String(Files.readAllBytes(app.getCacheDir().listFiles((dir, name) -> name.endsWith(".gif"))[0].toPath()), "ISO-8859-1");
        assertTrue(gif.startsWith("GIF89a") && gif.split("!\u00F9").length == 2000 / 200 + 2);
        view.coverContainer.getChildAt(0).performClick();
        assertTrue(player().isPlaying());
    }

    @Test
    public void castListsRenderersOrToasts() throws Exception {
        ClingUpnpService service = Robolectric.setupService(ClingUpnpService.class);
        // Makes bindService in searchDevices connect to this service instance.
        shadowOf((android.app.Application) app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ClingUpnpService.class), service.onBind(null));
        Device tv = new Device("客厅电视"), box = new Device("卧室电视");
        ControlPoint.NETWORK.addAll(List.of(tv, box));
        click(R.id.cast_button);
        idle(0, () -> view.findViewById(R.id.device_list).isShown() && view.devices.size() == 2);
        ControlPoint.NETWORK.clear();
        // Removing a device through the registry must drop its entry from view.devices.
        service.getRegistry().removeDevice(tv);
        assertEquals("[卧室电视]", view.devices.toString());
        service.getRegistry().removeDevice(box);
        click(R.id.cast_button);
        // A search with no device known shows the searching view; within 30 s the toast must ask
        // that devices be on the same Wi-Fi.
        idle(0, () -> view.searchingView.isShown());
        idle(30000, () -> "没有搜索到设备，请确保设备都在同一个WIFI下".equals(ShadowToast.getTextOfLatestToast()));
    }

    YrAdInfo ad(int... images) {
        YrAdInfo ad = new YrAdInfo();
        ad.setResourceInfos(new ArrayList<>());
        ad.setImageShowTime(5);
        for (int image : images) {
            YrResourceInfo resource = new YrResourceInfo();
            // android.resource URIs by package and resource id; 0 is no resource, so that load
            // fails.
            resource.setAdImg("android.resource://com.js.movie/" + image);
            ad.getResourceInfos().add(resource);
        }
        return ad;
    }

    @Test
    public void imageAdRotatesAndHidesOnFailure() throws Exception {
        view.setImageAd(ad(R.drawable.icon_gif, R.drawable.icon_gif_blue));
        for (int index : new int[] {0, 1, 0}) {
            idle(0, () -> view.imageAdView.isShown() && view.imageAdView.getDrawable() != null);
            assertEquals(index, view.imageAdIndex);
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        }
        view.setImageAd(ad(0));
        // The failed load must hide the ad view through AdImageListener.onLoadFailed.
        idle(0, () -> !view.imageAdView.isShown());
    }
}
