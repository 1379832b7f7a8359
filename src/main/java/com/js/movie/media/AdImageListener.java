/*
 * Glide listener that shows the ad image view when its image loads and hides it when loading
 * fails, reaching the view through the PlayerTimerHandler it was given.
 */
package com.js.movie.media;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.js.movie.bean.YrResourceInfo;

class AdImageListener implements RequestListener<Drawable> {
    final PlayerTimerHandler handler;

    AdImageListener(PlayerTimerHandler handler, YrResourceInfo resourceInfo) {
        this.handler = handler;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean first) {
        handler.view.imageAdView.setVisibility(View.GONE);
        // Returning false lets Glide go on to update the target, so the drawable or error
        // placeholder is still applied.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource source, boolean first) {
        handler.view.imageAdView.setVisibility(View.VISIBLE);
        return false;
    }
}
