// Stand-in for the app's image loader (base module); no network.
package com.yy.base.imageloader;

import android.widget.ImageView;

/**
 * Nothing is fetched: the view shows the placeholder it is given (a request without a placeholder
 * leaves the view as it is). The url of each view's latest request is remembered, so that what a
 * row asked to load can be read back with {@link #getRequestedUrl(ImageView)}.
 */
public final class ImageLoader {
    private static final java.util.Map<ImageView, String> REQUESTS = new java.util.WeakHashMap<>();

    private ImageLoader() {
    }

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
        synchronized (REQUESTS) {
            REQUESTS.put(view, url);
        }
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
    }

    /** The url last asked for on this view, or null. */
    public static String getRequestedUrl(ImageView view) {
        synchronized (REQUESTS) {
            return REQUESTS.get(view);
        }
    }
}
