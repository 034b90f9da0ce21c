/*
 * Marks a row of type LOADING, carrying no data.
 */
package com.yy.im.findfriend.bean;

public class LoadingItem implements FindFriendItem {

    @Override
    public int getViewType() {
        return Type.LOADING;
    }


}
