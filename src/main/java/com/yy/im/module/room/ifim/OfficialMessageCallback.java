package com.yy.im.module.room.ifim;

import android.view.View;

import com.yy.hiyo.emotion.base.gif.bean.GifSet;
import com.yy.im.module.room.MessageContract;

/**
 * Callback of the official message page.
 */
public interface OfficialMessageCallback {
    /**
     * The back button was tapped.
     */
    void onBackClick(View view);

    /**
     * Binds the page to its session: the receiver gets the session's messages.
     */
    void bindSession(String sessionId, MessageContract.MessageReceiver receiver);

    /**
     * Sends a text to toUid; avatar and nick of the peer are null until its profile is loaded.
     */
    void sendText(String text, long toUid, String peerAvatar, String peerNick);

    /**
     * The input bar was closed.
     */
    void onInputClosed();

    /**
     * Sends a gif.
     */
    void sendGif(GifSet gif);
}
