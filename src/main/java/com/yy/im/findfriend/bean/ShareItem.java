/*
 * Marks a row of type SHARE, carrying no data.
 */
package com.yy.im.findfriend.bean;

public class ShareItem implements FindFriendItem {

    @Override
    public int getViewType() {
        return FindFriendItem.Type.SHARE;
    }
}
