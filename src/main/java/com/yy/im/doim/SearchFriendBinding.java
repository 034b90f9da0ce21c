/*
 * Binds the friend search screen: the input box, pull-to-refresh result list, search bar, status
 * layout and cancel text are stored from the constructor, while a concrete subclass applies the
 * view model, a click listener and the current result item.
 */
package com.yy.im.doim;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.appbase.ui.widget.status.CommonStatusLayout;
import com.yy.base.memoryrecycle.views.YYEditText;
import com.yy.base.memoryrecycle.views.YYRelativeLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.im.ui.doim.SearchFriendItem;
import com.yy.im.viewmodel.SearchFriendViewModel;

public abstract class SearchFriendBinding extends ViewDataBinding {
  @NonNull
  public YYEditText searchInput;

  @NonNull
  public PullToRefreshListView resultList;

  @NonNull
  public YYRelativeLayout searchLayout;

  @NonNull
  public CommonStatusLayout statusLayout;

  @NonNull
  public YYTextView cancelText;

  /**
   * Protected, so only subclasses build it; each view argument is stored unchanged into the field
   * of the same name.
   */
  protected SearchFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      YYEditText searchInput, PullToRefreshListView resultList, YYRelativeLayout searchLayout,
      CommonStatusLayout statusLayout, YYTextView cancelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchInput = searchInput;
    this.resultList = resultList;
    this.searchLayout = searchLayout;
    this.statusLayout = statusLayout;
    this.cancelText = cancelText;
  }

  public abstract void setViewModel(@Nullable SearchFriendViewModel viewModel);

  /**
   * One nullable listener is exposed for the layout to wire onto its clickable views, such as the
   * cancel text.
   */
  public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

  public abstract void setItem(@Nullable SearchFriendItem item);
}
