/*
 * Binds a layout with a single pull-to-refresh result list, kept from the constructor, and lets a
 * concrete subclass apply a nullable SearchResultItem.
 */
package com.yy.im.doim;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public abstract class SearchResultBinding extends ViewDataBinding {
  @NonNull
  public PullToRefreshListView listView;

  public SearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PullToRefreshListView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
  }

  public abstract void setItem(@Nullable com.yy.im.ui.doim.SearchResultItem item);
}
