// Stand-in for the app's status layout: its content with a loading spinner shown over it on demand.
package com.yy.appbase.ui.widget.status;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class CommonStatusLayout extends FrameLayout {
    private ProgressBar loading;

    public CommonStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        if (loading == null) {
            loading = new ProgressBar(getContext());
            loading.setIndeterminate(true);
            addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        loading.bringToFront();
        loading.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        if (loading != null) {
            loading.setVisibility(GONE);
        }
    }

    public boolean isLoadingShown() {
        return loading != null && loading.getVisibility() == VISIBLE;
    }
}
