package com.yy.im.module.room.ifim;

/**
 * Listener of a page's lifecycle.
 */
public interface PageLifecycleListener {
    /**
     * The page is attached.
     */
    void onPageAttached();

    /**
     * The page is detached.
     */
    void onPageDetached();
}
