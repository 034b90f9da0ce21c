/*
 * Marks a row as COUNT_ITEM and exposes its CountInfo field through getInfo.
 */
package com.yy.im.findfriend.bean;

public class CountItem implements FindFriendItem<CountInfo> {

    private CountInfo info;

    @Override
    public int getViewType() {
        return FindFriendItem.Type.COUNT_ITEM;
    }

    public CountInfo getInfo() {
        return info;
    }
}
