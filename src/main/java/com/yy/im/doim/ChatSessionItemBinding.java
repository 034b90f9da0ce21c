/*
 * Binds one chat session row: an avatar image and title, subtitle and badge texts are stored from
 * the constructor, and a concrete subclass pushes the view model and the separate row variables
 * into them.
 */
package com.yy.im.doim;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.im.viewmodel.ChatSessionViewModel;

public abstract class ChatSessionItemBinding extends ViewDataBinding {
  @NonNull
  public YYImageView avatarView;

  @NonNull
  public YYTextView titleView;

  @NonNull
  public YYTextView subtitleView;

  @NonNull
  public YYTextView badgeView;

  public ChatSessionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      YYImageView avatarView, YYTextView titleView, YYTextView subtitleView, YYTextView badgeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.badgeView = badgeView;
  }

  public abstract void setViewModel(@Nullable ChatSessionViewModel viewModel);

  /**
   * Count, subtitle, title and visibility are separate boxed variables, so each may be set, or
   * left null, independently of the view model.
   */
  public abstract void setCount(@Nullable Integer count);

  public abstract void setSubtitle(@Nullable String subTitle);

  public abstract void setTitle(@Nullable String title);

  public abstract void setVisible(@Nullable Boolean visible);
}
