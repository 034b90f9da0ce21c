// Stand-in for the app's framework (popup menu items).
package com.yy.framework.core.ui.dialog.popmenu;

public class ButtonItem {
    private final String text;
    private final OnClickListener listener;

    public ButtonItem(String text, OnClickListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public String getText() {
        return text;
    }

    public OnClickListener getListener() {
        return listener;
    }

    public interface OnClickListener {
        void onClick();
    }
}
