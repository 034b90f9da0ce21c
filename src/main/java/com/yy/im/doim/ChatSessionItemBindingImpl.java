/*
 * Binds one chats-list row. The constructor finds the avatar, title, subtitle and badge views in
 * the row root and passes them to the ChatSessionItemBinding base. Each setter applies its value
 * to one view at once. setViewModel ignores its argument, so a row shows only the title, subtitle,
 * count and visibility it is given.
 */
package com.yy.im.doim;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.im.R;
import com.yy.im.viewmodel.ChatSessionViewModel;

/**
 * One session row (R.layout.chats_session_item): the setters write straight into the views.
 */
public class ChatSessionItemBindingImpl extends ChatSessionItemBinding {
    public ChatSessionItemBindingImpl(View root) {
        super(null, root, 0,
            (YYImageView) root.findViewById(R.id.chats_session_avatar),
            (YYTextView) root.findViewById(R.id.chats_session_title),
            (YYTextView) root.findViewById(R.id.chats_session_subtitle),
            (YYTextView) root.findViewById(R.id.chats_session_badge));
    }

    public static ChatSessionItemBindingImpl inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false so the list, not the inflater, attaches the row; the parent only
        // supplies layout params.
        return new ChatSessionItemBindingImpl(inflater.inflate(R.layout.chats_session_item, parent, false));
    }

    /**
     * A row reads nothing of the view model.
     */
    @Override
    public void setViewModel(@Nullable ChatSessionViewModel viewModel) {
    }

    /**
     * The badge shows the count when it is above 0, else it is gone.
     */
    @Override
    public void setCount(@Nullable Integer count) {
        // For example, 3 shows "3" on a visible badge, while 0, a negative count or null hides it.
        // The text is also cleared, so a reused row keeps no old number.
        if (count != null && count > 0) {
            badgeView.setText(String.valueOf(count));
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setText(null);
            badgeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSubtitle(@Nullable String subTitle) {
        subtitleView.setText(subTitle);
    }

    @Override
    public void setTitle(@Nullable String title) {
        titleView.setText(title);
    }

    /**
     * Null counts as visible.
     */
    @Override
    public void setVisible(@Nullable Boolean visible) {
        getRoot().setVisibility(Boolean.FALSE.equals(visible) ? View.GONE : View.VISIBLE);
    }
}
