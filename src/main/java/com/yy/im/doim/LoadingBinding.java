/*
 * Binds a loading overlay whose container frame comes from the constructor; setLoading takes a
 * primitive boolean, so unlike the nullable setters elsewhere it never receives null.
 */
package com.yy.im.doim;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.yy.base.memoryrecycle.views.YYFrameLayout;

public abstract class LoadingBinding extends ViewDataBinding {
  @NonNull
  public YYFrameLayout container;

  public LoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      YYFrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  public abstract void setLoading(boolean isLoading);
}
