// Stand-in for the app's image loader (base module); no network.
package com.yy.base.imageloader;

import android.widget.ImageView;

import com.yy.hiyo.im.base.R;

/**
 * Nothing is fetched: the view shows the placeholder it is given, or, for a request without a
 * placeholder, one plain solid shape (R.drawable.image_unfetched) for the picture it cannot fetch.
 */
public final class ImageLoader {
    public static void loadImage(ImageView view, String url) {
        loadImage(view, url, 0, 0);
    }

    public static void loadImage(ImageView view, String url, int placeholder) {
        loadImage(view, url, placeholder, 0);
    }

    public static void loadImage(ImageView view, String url, int placeholder, int error) {
        if (view == null) {
            return;
        }
        view.setImageResource(placeholder != 0 ? placeholder : R.drawable.image_unfetched);
    }
}
