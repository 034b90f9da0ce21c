/*
 * Holds the channel entries shown in one row together with a visibility flag, which starts false
 * until set.
 */
package com.yy.im.findfriend.bean;

import java.util.List;

public class ChannelList {

    private List<ChannelItem> channels;
    private boolean visible;

    public List<ChannelItem> getChannels() {
        return channels;
    }

    public void setChannels(List<ChannelItem> channels) {
        this.channels = channels;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
