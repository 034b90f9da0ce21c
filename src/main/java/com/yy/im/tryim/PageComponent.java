package com.yy.im.tryim;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

/**
 * A part of a page that gives one view and follows the page's lifecycle.
 */
public interface PageComponent {
    /**
     * The component's view.
     */
    View getView();

    /**
     * The page's visibility: true while shown.
     */
    void setPageVisible(MutableLiveData<Boolean> pageVisible);

    /**
     * The page is attached.
     */
    void onAttach();

    /**
     * The page is detached.
     */
    void onDetach();
}
