/*
 * Plays voice-message files one at a time through one shared MediaPlayer. toggle starts, pauses or
 * resumes by comparing the path with playingPath, and stop releases the player and clears both
 * fields, so the next toggle builds a new player.
 */
package com.alterel.utils;

import android.media.MediaPlayer;

/**
 * 语音消息播放：同一时间只放一个文件；再点正在播放的文件则暂停
 */
public class RecordUtil {

    private static RecordUtil instance;

    private MediaPlayer player;
    /**
     * This is the path the current player was loaded with; it is null exactly when player is null.
     */
    private String playingPath;

    public static synchronized RecordUtil getInstance() {
        if (instance == null) {
            instance = new RecordUtil();
        }
        return instance;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * 停止并释放当前播放
     */
    public void stop() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
            playingPath = null;
        }
    }

    /**
     * 播放 path；path 正在播放时暂停它（onPaused），暂停中的同一文件接着播放；放完时 onCompleted
     */
    public void toggle(String path, final OnPlayerListener listener) {
        // Resuming a paused file gives no callback; only pausing calls onPaused.
        if (player != null && path.equals(playingPath)) {
            if (player.isPlaying()) {
                player.pause();
                listener.onPaused();
            } else {
                player.start();
            }
            return;
        }
        // Switching to a different path releases the old player without telling the old listener.
        stop();
        player = new MediaPlayer();
        playingPath = path;
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The player is released before the callback, so isPlaying already returns false
                // when onCompleted runs.
                stop();
                listener.onCompleted();
            }
        });
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            LogUtil.e("RecordUtil", "cannot play " + path + " " + e);
            stop();
            listener.onCompleted();
        }
    }

    /**
     * 播放结束或暂停的回调
     */
    public interface OnPlayerListener {
        void onCompleted();

        void onPaused();
    }
}
