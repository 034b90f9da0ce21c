package com.yy.im.model;

import androidx.annotation.Nullable;

/**
 * Data of a channel session (type 9): the channel it stands for.
 */
public class ChannelSessionData {
    private final ChannelInfo channelInfo;

    public ChannelSessionData(@Nullable String cid) {
        this.channelInfo = new ChannelInfo(cid);
    }

    /**
     * The channel's info.
     */
    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public static class ChannelInfo {
        @Nullable
        public final String cid;

        public ChannelInfo(@Nullable String cid) {
            this.cid = cid;
        }
    }
}
