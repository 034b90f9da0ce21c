// Stand-in for the app's avatar-with-frame view: a circular avatar under an optional head-frame image.
package com.yy.appbase.ui.widget.headframe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yy.appbase.ui.widget.image.CircleImageView;
import com.yy.base.imageloader.ImageLoader;

public class HeadFrameImageView extends FrameLayout {
    private final CircleImageView circleImageView;
    private final ImageView frameView;

    public HeadFrameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circleImageView = new CircleImageView(context);
        circleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(circleImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frameView = new ImageView(context);
        frameView.setVisibility(View.GONE);
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CircleImageView getCircleImageView() {
        return circleImageView;
    }

    /**
     * Shows the frame image of that url over the avatar; null or empty removes the frame.
     */
    public void setHeadFrame(String url) {
        if (url == null || url.isEmpty()) {
            frameView.setImageDrawable(null);
            frameView.setVisibility(View.GONE);
        } else {
            frameView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(frameView, url);
        }
    }
}
