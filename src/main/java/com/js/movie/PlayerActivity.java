/*
 * Hosts one QyVideoView as the whole content view, starts it on the launching intent's URI and
 * forwards resume, pause and destroy to it; the view calls showLoading while a GIF is being
 * generated.
 */
package com.js.movie;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.js.movie.media.QyVideoView;
import com.js.movie.util.ToastUtil;

public class PlayerActivity extends Activity {
    private QyVideoView videoView;
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtil.init(this);
        videoView = new QyVideoView(this);
        setContentView(videoView);
        // Playback starts only when the intent carries a data URI; a missing "title" extra gives a
        // null title.
        if (getIntent().getData() != null) videoView.setUp(getIntent().getDataString(), getIntent().getStringExtra("title"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.onPause();
    }

    @Override
    protected void onDestroy() {
        videoView.release();
        super.onDestroy();
    }

    public void showLoading() {
        loading = ProgressDialog.show(this, null, "正在生成…", true);
    }

    public void dismissLoading() {
        loading.dismiss();
    }
}
