/*
 * Binds a chat session layout to a ChatSessionViewModel; it holds no view fields, so the layout is
 * reached only through the base ViewDataBinding.
 */
package com.yy.im.doim;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.yy.im.viewmodel.ChatSessionViewModel;

public abstract class ChatSessionBinding extends ViewDataBinding {
  protected ChatSessionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable ChatSessionViewModel viewModel);
}
