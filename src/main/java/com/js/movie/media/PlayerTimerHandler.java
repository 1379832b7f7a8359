/*
 * Runs the view's timed UI work as messages on one handler. This covers the GIF progress bar,
 * stall handling, auto-hiding the channel list, the device-search timeout and rotation of roll and
 * image ads. Stall handling either offers another play source or falls back to a long-stall view
 * type. Each case reads and updates fields on the owning QyVideoView, and several re-post
 * themselves. Such a loop stops only when its condition fails or its messages are removed.
 */
package com.js.movie.media;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.js.movie.R;
import com.js.movie.bean.YrResourceInfo;
import com.js.movie.manager.PlayFromManager;
import com.js.movie.RoundedCornersTransform;
import com.js.movie.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

class PlayerTimerHandler extends Handler {
    final QyVideoView view;
    PlayerTimerHandler(QyVideoView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 900:
                // While the GIF layout is visible this ticks every 100 ms, adding 100 to
                // gifProgress and showing gifProgress/100 on the bar. At exactly 1000, ten ticks
                // from zero, the bar, icon and hint switch to the success look. At 10000 the GIF
                // is finished and no further tick is posted.
                if (view.gifLayout.getVisibility() == View.VISIBLE) {
                    view.gifProgress += 100;
                    view.gifProgressBar.setProgress(view.gifProgress / 100);
                    if (view.gifProgress == 1000) {
                        if (view.activity != null) {
                            view.gifProgressBar.setProgressDrawable(view.activity.getResources().getDrawable(R.drawable.video_gif_bar_gradient_success));
                        }
                        view.gifIcon.setImageResource(R.drawable.icon_gif_blue);
                        view.gifHint.setText("可随时松手啦");
                    } else if (view.gifProgress >= 10000) {
                        view.finishGif();
                        return;
                    }
                    sendEmptyMessageDelayed(900, 100L);
                }
                break;
            case 717:
                QyVideoView.logger.debug("触发长时间卡顿");
                view.setViewType(503);
                break;
            case 64:
                //切换播放源
                removeMessages(64);
                QyVideoView.logger.debug("触发卡顿");
                // A switch is offered only when more than one active source exists. The next
                // source is preset only if the play-from list has an entry after playFromIndex,
                // and message 7117 hides the list after 20 seconds.
                if (view.videoInfo != null && view.videoInfo.getActivefrom() != null
                        && view.videoInfo.getActivefrom().size() > 1) {

                    QyVideoView.logger.debug("显示切换列表 ");
                    if (view.videoInfo.getPlayfroms().size() > view.playFromIndex + 1) {
                        PlayFromManager.setNextPlayFrom(view.videoInfo.getPlayfroms().get(view.playFromIndex + 1));
                    }
                    MobclickAgent.onEvent(view.activity, "switch_channel_show");
                    view.setChannelVisibility(View.VISIBLE, true);
                    removeMessages(64);
                    sendEmptyMessageDelayed(7117, 20000L);
                } else { //切换不了 走常规逻辑
                    // With no other source, the stall escalates at once to the long-stall case.
                    sendEmptyMessage(717);
                }
                break;
            case 7117:
                if (view.channelLayout.getVisibility() == View.VISIBLE)
                    view.setChannelVisibility(View.GONE, false);
                break;
            case 67: //dlna搜索无设备
                // Once a device is found this returns without hiding the searching view;
                // ProjectionDeviceListener hides it and sets hasDevices.
                if (view.hasDevices) return;
                view.searchingView.setVisibility(View.GONE);
                ToastUtil.show("没有搜索到设备，请确保设备都在同一个WIFI下");
                break;
            case 621: //显示搜索中，30秒后检查是否找到设备
                // Clearing any pending timeout restarts the 30-second window on each new search.
                removeMessages(67);
                view.searchingView.setVisibility(View.VISIBLE);
                sendEmptyMessageDelayed(67, 30000L);
                break;
            case 1000:
                // When active, the roll ad index advances, controls are hidden and nothing is
                // re-posted. When inactive, the message re-posts itself every getImageShowTime()
                // seconds, but only if there are two or more roll resources.
                if (QyVideoView.isActive) {
                    view.rollAdIndex++;
                    view.controlBar.setVisibility(View.INVISIBLE);
                    view.hideControls();
                } else {
                    if (view.rollAd.getResourceInfos() == null
                            || view.rollAd.getResourceInfos().size() <= 1) return;

                    sendEmptyMessageDelayed(1000, view.rollAd.getImageShowTime() * 1000);
                }
                break;
            case 1001:
                if (QyVideoView.isActive) {
                    if (view.activity == null || view.activity.isDestroyed()) return;
                    // The index wraps to 0 on reaching the list size: with three images, index 2
                    // becomes 3 and then 0.
                    view.imageAdIndex++;
                    if (view.imageAdResources.size() <= view.imageAdIndex) {
                        view.imageAdIndex = 0;
                    }
                    YrResourceInfo yrResourceInfo = view.imageAdResources.get(view.imageAdIndex);
                    if (yrResourceInfo != null) {
                        Glide.with(view.activity).load(yrResourceInfo.getAdImg())
                                .apply(new RequestOptions().centerCrop().transform(new RoundedCornersTransform(view.activity, 4.5f)))
                                .listener(new AdImageListener(this, yrResourceInfo))
                                .into(view.imageAdView);
                    }
                }

                // Rotation repeats, active or not, only while the show time is positive, and any
                // earlier pending 1001 is removed first. The early return for a destroyed activity
                // ends the loop.
                if (view.imageAd.getImageShowTime() > 0) {
                    removeMessages(1001);
                    sendEmptyMessageDelayed(1001, view.imageAd.getImageShowTime() * 1000);
                }
                break;
        }
    }
}
