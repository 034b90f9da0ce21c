/*
 * Marks a row of type CHANNELS and carries the ChannelList passed to its constructor, returned
 * unchanged by getChannelList.
 */
package com.yy.im.findfriend.bean;

public class ChannelsItem implements FindFriendItem<ChannelList> {

    private ChannelList channelList;


    public ChannelsItem(ChannelList channelList) {
        this.channelList = channelList;
    }

    @Override
    public int getViewType() {
        return FindFriendItem.Type.CHANNELS;
    }

    public ChannelList getChannelList() {
        return channelList;
    }

}
