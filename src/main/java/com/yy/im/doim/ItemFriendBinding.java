/*
 * Binds a friend row holding an avatar image plus name and description texts, all passed in
 * through the constructor and kept in public fields.
 */
package com.yy.im.doim;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYTextView;

public abstract class ItemFriendBinding extends ViewDataBinding {
  @NonNull
  public YYImageView avatarView;

  @NonNull
  public YYTextView nameView;

  @NonNull
  public YYTextView descView;

  public ItemFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      YYImageView avatarView, YYTextView nameView, YYTextView descView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.nameView = nameView;
    this.descView = descView;
  }

  /**
   * Avatar URL, name and visibility are boxed or nullable, so a caller may clear any one without
   * touching the others.
   */
  public abstract void setAvatarUrl(@Nullable String avatarUrl);

  public abstract void setName(@Nullable String name);

  public abstract void setVisible(@Nullable Boolean visible);
}
