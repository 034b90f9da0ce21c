package com.yy.im.tryim;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

/**
 * A part of a page that gives one view and follows the page's lifecycle.
 */
public interface ifim {
    /**
     * The component's view.
     */
    View doim();

    /**
     * The page's visibility: true while shown.
     */
    void doim(MutableLiveData<Boolean> pageVisible);

    /**
     * The page is attached.
     */
    void ifim();

    /**
     * The page is detached.
     */
    void forim();
}
