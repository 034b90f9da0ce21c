// Stand-in for the app's keyboard helper: watches a view's window for the soft keyboard showing or hiding.
package com.yy.appbase.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public final class KeyboardHelper {
    /**
     * Told when the soft keyboard shows or hides over the watched view's window.
     */
    public abstract static class OnKeyboardShowListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final View view;
        private final Rect frame = new Rect();
        private boolean shown;

        public OnKeyboardShowListener(View view) {
            this.view = view;
        }

        public abstract void onShow(boolean isShow, int keyboardHeightWithoutNavBar);

        @Override
        public void onGlobalLayout() {
            View root = view.getRootView();
            int rootHeight = root.getHeight();
            if (rootHeight <= 0) {
                return;
            }
            view.getWindowVisibleDisplayFrame(frame);
            int covered = rootHeight - frame.bottom;
            // A keyboard covers more than a quarter of the window; bars cover less.
            boolean isShow = covered > rootHeight / 4;
            if (isShow != shown) {
                shown = isShow;
                onShow(isShow, isShow ? covered : 0);
            }
        }
    }

    public static void watchKeyboardStatus(View view, OnKeyboardShowListener listener) {
        if (view == null || listener == null) {
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public static void unwatchKeyboardStatus(View view, OnKeyboardShowListener listener) {
        if (view == null || listener == null) {
            return;
        }
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}
