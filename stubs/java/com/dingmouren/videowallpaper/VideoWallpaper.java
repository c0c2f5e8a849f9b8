// Stand-in for the VideoWallpaper library: a live wallpaper that plays one stored video file on a loop.
// Needs a <service> entry in the manifest (BIND_WALLPAPER, meta-data @xml/videowallpaper).
package com.dingmouren.videowallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

public class VideoWallpaper extends WallpaperService {
    private static final String TAG = "VideoWallpaper";
    private static final String PREFS = "video_wallpaper";
    private static final String KEY_PATH = "video_path";
    private static final String KEY_SILENT = "silent";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Remembers the video and asks the system to make this the live wallpaper. */
    public void setToWallPaper(Context context, String path) {
        prefs(context).edit().putString(KEY_PATH, path).apply();
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, VideoWallpaper.class));
        context.startActivity(intent);
    }

    public static void setVoiceSilence(Context context) {
        prefs(context).edit().putBoolean(KEY_SILENT, true).apply();
    }

    public static void setVoiceNormal(Context context) {
        prefs(context).edit().putBoolean(KEY_SILENT, false).apply();
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    private class VideoEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
        private MediaPlayer player;
        private SurfaceHolder surfaceHolder;

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            prefs(VideoWallpaper.this).registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            surfaceHolder = holder;
            play();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (player == null) {
                return;
            }
            if (visible) {
                player.start();
            } else {
                player.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            release();
            surfaceHolder = null;
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            prefs(VideoWallpaper.this).unregisterOnSharedPreferenceChangeListener(this);
            release();
            super.onDestroy();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
            if (KEY_PATH.equals(key) && surfaceHolder != null) {
                play();
            } else if (KEY_SILENT.equals(key)) {
                applyVolume();
            }
        }

        private void play() {
            release();
            String path = prefs(VideoWallpaper.this).getString(KEY_PATH, null);
            if (path == null) {
                return;
            }
            player = new MediaPlayer();
            try {
                player.setSurface(surfaceHolder.getSurface());
                player.setDataSource(path);
                player.setLooping(true);
                applyVolume();
                player.prepare();
                if (isVisible()) {
                    player.start();
                }
            } catch (Exception e) {
                Log.e(TAG, "cannot play " + path, e);
                release();
            }
        }

        private void applyVolume() {
            if (player != null) {
                float volume = prefs(VideoWallpaper.this).getBoolean(KEY_SILENT, false) ? 0f : 1f;
                player.setVolume(volume, volume);
            }
        }

        private void release() {
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }
}
