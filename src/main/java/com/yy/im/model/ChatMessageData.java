package com.yy.im.model;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.hiyo.im.base.data.IIMdata;

/**
 * One message row of the official message page: wraps the stored message.
 */
public class ChatMessageData implements IIMdata {
    public ImMessageDBBean message;

    public ChatMessageData(ImMessageDBBean message) {
        this.message = message;
    }
}
