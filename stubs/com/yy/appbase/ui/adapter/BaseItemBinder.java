// Stand-in for the app's multitype item binder base: binds each item by handing it to the holder's setData.
package com.yy.appbase.ui.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.im.module.room.holder.BaseItemHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Subclasses create the holder (multitype's onCreateViewHolder); binding calls the holder's
 * setData(item) through its erased setData(Object).
 */
public abstract class BaseItemBinder<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull T item) {
        if (holder instanceof BaseItemHolder) {
            ((BaseItemHolder) holder).setData(item);
        }
    }
}
