// Stand-in for the app's framework (window callbacks).
package com.yy.framework.core.ui;

/** What a window tells its owner: the exit request and its lifecycle. */
public interface UICallBacks {
    void onWindowExitEvent(boolean animated);

    void onWindowAttach(DefaultWindow window);

    void onWindowShown(DefaultWindow window);

    void onWindowHidden(DefaultWindow window);

    void onWindowDetach(DefaultWindow window);
}
