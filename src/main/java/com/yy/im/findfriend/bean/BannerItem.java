/*
 * Marks a find-friend list row of type BANNER; it carries no data.
 */
package com.yy.im.findfriend.bean;

public class BannerItem implements FindFriendItem<Integer> {
    @Override
    public int getViewType() {
        return FindFriendItem.Type.BANNER;
    }
}
