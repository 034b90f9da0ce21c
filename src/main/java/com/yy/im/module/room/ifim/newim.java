package com.yy.im.module.room.ifim;

import android.view.View;

import com.yy.hiyo.emotion.base.gif.bean.GifSet;
import com.yy.im.module.room.breakim;

/**
 * Callback of the official message page.
 */
public interface newim {
    /**
     * The back button was tapped.
     */
    void doim(View view);

    /**
     * Binds the page to its session: the receiver gets the session's messages.
     */
    void doim(String sessionId, breakim.doim receiver);

    /**
     * Sends a text to toUid; avatar and nick of the peer are null until its profile is loaded.
     */
    void doim(String text, long toUid, String peerAvatar, String peerNick);

    /**
     * The input bar was closed.
     */
    void forim();

    /**
     * Sends a gif.
     */
    void doim(GifSet gif);
}
