// Stand-in for the emotion module's emoticon panel handler: shows and hides the panel and the soft keyboard of an input.
package com.yy.hiyo.emotion.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.yy.hiyo.emotion.base.gif.bean.GifSet;

import java.util.ArrayList;
import java.util.List;

public class EmoticonViewHandler {
    public interface EmoticonHandlerCallback {
        void beforeEmoticonShow();

        void beforeInputShow();

        void onEmoticonPanelShow(View panel);

        void onEmoticonPanelHide(View panel);
    }

    public interface OnGifSelectListener {
        void onGifSelected(GifSet gif);
    }

    private OnGifSelectListener gifSelectListener;
    private final Context context;
    private final EditText input;
    private final ViewGroup panelContainer;
    private final View panel;
    private final List<EmoticonHandlerCallback> callbacks = new ArrayList<>();

    /**
     * @param input the text input the keyboard types into
     * @param panelContainer where the panel shows (GONE while hidden)
     */
    public EmoticonViewHandler(Context context, EditText input, ViewGroup panelContainer) {
        this.context = context;
        this.input = input;
        this.panelContainer = panelContainer;
        this.panel = new FrameLayout(context);
        if (panelContainer != null) {
            panelContainer.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (250 * context.getResources().getDisplayMetrics().density)));
        }
    }

    public void addEmoticonHandlerCallback(EmoticonHandlerCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void setOnGifSelectListener(OnGifSelectListener listener) {
        gifSelectListener = listener;
    }

    /** A gif picked in the panel (its content is the emotion module's): the select listener hears it. */
    public void selectGif(GifSet gif) {
        if (gifSelectListener != null && gif != null) {
            gifSelectListener.onGifSelected(gif);
        }
    }

    public boolean isEmoticonViewVisible() {
        return panelContainer != null && panelContainer.getVisibility() == View.VISIBLE;
    }

    public void showEmoticonView() {
        if (panelContainer == null || isEmoticonViewVisible()) {
            return;
        }
        for (EmoticonHandlerCallback cb : new ArrayList<>(callbacks)) {
            cb.beforeEmoticonShow();
        }
        panelContainer.setVisibility(View.VISIBLE);
        for (EmoticonHandlerCallback cb : new ArrayList<>(callbacks)) {
            cb.onEmoticonPanelShow(panel);
        }
    }

    public void hideEmoticonView() {
        if (!isEmoticonViewVisible()) {
            return;
        }
        panelContainer.setVisibility(View.GONE);
        for (EmoticonHandlerCallback cb : new ArrayList<>(callbacks)) {
            cb.onEmoticonPanelHide(panel);
        }
    }

    public void hideSoftKeyboard() {
        if (input == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }
}
