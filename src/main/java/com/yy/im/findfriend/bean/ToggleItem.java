/*
 * Marks a row of type TOGGLE whose state is the ToggleInfo passed to its constructor.
 */
package com.yy.im.findfriend.bean;

public class ToggleItem implements FindFriendItem<ToggleInfo> {

    private ToggleInfo info;

    public ToggleItem(ToggleInfo info) {
        this.info = info;
    }

    @Override
    public int getViewType() {
        return FindFriendItem.Type.TOGGLE;
    }

    public ToggleInfo getInfo() {
        return info;
    }


}
