/*
 * Hosts an OfficialMessageLayout in a swipe-dismissable window, built from the same arguments and
 * added to the base layer. It records the raw screen point of each touch-down before normal
 * dispatch so callers can read where the last press began. When shown it sets adjust-resize soft
 * input so the keyboard shrinks the chat instead of covering it.
 */
package com.yy.im.module.room;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.yy.framework.core.ui.DefaultWindow;
import com.yy.framework.core.ui.UICallBacks;
import com.yy.im.chatim.OfficialContext;
import com.yy.im.module.room.ifim.OfficialMessageCallback;

public class OfficialMessageWindow extends DefaultWindow {
    private OfficialMessageLayout layout;
    private int rawY;
    private int rawX;

    public OfficialMessageWindow(Context context, UICallBacks callBacks, OfficialMessageCallback iOfficialMessageCallback,
                                 OfficialRoomController imController, long peerUid, OfficialContext officialContext) {
        super(context, callBacks, "OfficialMessage");
        layout = new OfficialMessageLayout(context, callBacks, iOfficialMessageCallback, imController, peerUid, officialContext);
        getBaseLayer().addView(layout);
        setEnableSwipeGesture(true);
    }

    public OfficialMessageLayout getLayout() {
        return layout;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only touch-down updates the point; later moves and lifts keep the start, and the float
        // coordinates are truncated to whole pixels.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            rawY = (int) ev.getRawY();
            rawX = (int) ev.getRawX();
        }
        return super.dispatchTouchEvent(ev);
    }

    public int getRawY() {
        return rawY;
    }

    public int getRawX() {
        return rawX;
    }

    @Override
    public void onShown() {
        super.onShown();
        setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public boolean isTranslucentBar() {
        return true;
    }

    public boolean isDarkMode() {
        return true;
    }

    @Nullable
    public View getNeedOffsetView() {
        return layout;
    }
}
