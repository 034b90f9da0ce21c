/*
 * Binds a layout whose list is a PullToRefreshListView: the constructor stores the root and list
 * view, and a concrete subclass applies a nullable ChatListItem through setItem.
 */
package com.yy.im.doim;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.im.ui.doim.ChatListItem;

public abstract class ChatListBinding extends ViewDataBinding {
  @NonNull
  public PullToRefreshListView listView;

  public ChatListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PullToRefreshListView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
  }

  public abstract void setItem(@Nullable ChatListItem item);
}
