/*
 * Marks a row of type RECOMMEND whose title and subtitle come from the TitleInfo given at
 * construction.
 */
package com.yy.im.findfriend.bean;

public class RecommendItem implements FindFriendItem<TitleInfo> {

    private TitleInfo info;

    public RecommendItem(TitleInfo info) {
        this.info = info;
    }

    @Override
    public int getViewType() {
        return FindFriendItem.Type.RECOMMEND;
    }

    public TitleInfo getInfo() {
        return info;
    }
}
