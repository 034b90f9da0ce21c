package com.yy.im.module.room.ifim;

/**
 * Listener of a page's lifecycle.
 */
public interface ifim {
    /**
     * The page is attached.
     */
    void ifim();

    /**
     * The page is detached.
     */
    void forim();
}
