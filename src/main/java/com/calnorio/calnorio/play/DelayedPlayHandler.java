/*
 * Carries a pending play request into the download thread. Any message it receives makes the
 * service call mediaPlay again with the saved audio and start second, with autoplay on.
 */
package com.calnorio.calnorio.play;

import android.os.Handler;
import android.os.Message;

import com.calnorio.calnorio.bean.Audios;

class DelayedPlayHandler extends Handler {
    final MediaPlayerService service;
    final Audios audios;
    final int position;

    DelayedPlayHandler(MediaPlayerService service, Audios audios, int position) {
        this.service = service;
        this.audios = audios;
        this.position = position;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        service.mediaPlay(audios, position, true);
    }
}
