/*
 * Adds vertical spacing in a RecyclerView. Every row gets spacePx above it, and only the last
 * adapter item also gets spacePx below. For example, 3 rows with 8px give four gaps of 8px.
 */
package com.yy.im.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row spacing: a gap of spacePx above every row and below the last one.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacePx;

    public SpaceItemDecoration(int spacePx) {
        this.spacePx = spacePx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.top = spacePx;
        // A view with NO_POSITION, such as a row being removed, never counts as last.
        if (position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1) {
            outRect.bottom = spacePx;
        } else {
            outRect.bottom = 0;
        }
    }
}
