/*
 * Thin wrapper that sets the activity's requested orientation.
 */
package com.js.movie.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class OrientationUtils {
    private final Activity activity;

    public OrientationUtils(Activity activity) {
        this.activity = activity;
    }

    public void setEnable(boolean enable) {
        // true follows the sensor; false freezes the current orientation.
        activity.setRequestedOrientation(enable ? ActivityInfo.SCREEN_ORIENTATION_SENSOR
                : ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    public void backToProtVideo() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
