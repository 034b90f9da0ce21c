/*
 * Marks a row of type GUIDE_ITEM holding the list of guides given to its constructor, returned
 * unchanged by getGuides.
 */
package com.yy.im.findfriend.bean;

import java.util.List;

public class GuideListItem implements FindFriendItem<List<Guide>> {

    private List<Guide> guides;

    public GuideListItem(List<Guide> guides) {
        this.guides = guides;
    }

    @Override
    public int getViewType() {
        return FindFriendItem.Type.GUIDE_ITEM;
    }

    public List<Guide> getGuides() {
        return guides;
    }
}
