// Stand-in for the app's image loader (base module); no network.
package com.yy.base.imageloader;

import android.widget.ImageView;

/**
 * Nothing is fetched: the view shows the placeholder it is given (a request without a placeholder
 * leaves the view as it is).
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
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
    }
}
