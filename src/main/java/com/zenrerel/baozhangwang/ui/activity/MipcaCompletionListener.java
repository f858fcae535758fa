/*
 * On playback completion, rewinds the MediaPlayer to position 0 so the same clip can be started
 * again.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.media.MediaPlayer;

class MipcaCompletionListener implements MediaPlayer.OnCompletionListener {
    final MipcaActivityCapture capture;

    MipcaCompletionListener(MipcaActivityCapture capture){
        this.capture = capture;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }


}
