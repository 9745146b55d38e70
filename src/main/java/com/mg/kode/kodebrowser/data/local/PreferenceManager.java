/*
 * Counts video and image views in the app-private kode preferences; the count starts at 0 when it
 * has never been stored.
 */
package com.mg.kode.kodebrowser.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

public class PreferenceManager {

    private static final String KEY_VIDEO_IMAGE_VIEW_COUNT = "video_image_view_count";

    private final SharedPreferences mPreferences;

    @Inject
    public PreferenceManager(Context context) {
        mPreferences = context.getSharedPreferences("kode", Context.MODE_PRIVATE);
    }

    public int getVideoImageViewCount() {
        return mPreferences.getInt(KEY_VIDEO_IMAGE_VIEW_COUNT, 0);
    }

    public void incrementVideoImageViewCount() {
        // Reads the current value and writes it back plus one; apply saves to disk asynchronously.
        mPreferences.edit().putInt(KEY_VIDEO_IMAGE_VIEW_COUNT, getVideoImageViewCount() + 1).apply();
    }
}
