/*
 * Binds one friend-search result row. The constructor finds the avatar, name and description views
 * in search_friend_item and hands them to the ItemFriendBinding base. The setters write straight
 * into the views, the avatar through ImageLoader.
 */
package com.yy.im.doim;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.yy.base.imageloader.ImageLoader;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.im.R;

/**
 * A friend-search result row (layout search_friend_item).
 */
public class ItemFriendBindingImpl extends ItemFriendBinding {

    public ItemFriendBindingImpl(View root) {
        super(null, root, 0,
            (YYImageView) root.findViewById(R.id.search_friend_avatar),
            (YYTextView) root.findViewById(R.id.search_friend_name),
            (YYTextView) root.findViewById(R.id.search_friend_desc));
    }

    public static ItemFriendBindingImpl inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because FriendAdapter.getView returns the root and the ListView
        // attaches it.
        return new ItemFriendBindingImpl(inflater.inflate(R.layout.search_friend_item, parent, false));
    }

    @Override
    public void setAvatarUrl(@Nullable String avatarUrl) {
        // Called from every getView, so a recycled row loads the avatar for its new url.
        ImageLoader.loadImage(avatarView, avatarUrl);
    }

    @Override
    public void setName(@Nullable String name) {
        nameView.setText(name);
    }

    /**
     * Only false hides the row; null shows it.
     */
    @Override
    public void setVisible(@Nullable Boolean visible) {
        getRoot().setVisibility(Boolean.FALSE.equals(visible) ? View.GONE : View.VISIBLE);
    }
}
