package com.yy.im.ui.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.im.viewmodel.ChatSessionViewModel;

/**
 * The card at the top of an empty chats list that tells the account's auth status: an icon, a
 * title and a text. Type 2: contacts or Zalo authorized; 3: not authorized; 4: bind the phone.
 */
public class FbTipsComponent {
    private final LinearLayout rootView;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView textView;
    private int type;

    public FbTipsComponent(Context context, ViewGroup parent, ChatSessionViewModel viewModel) {
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.HORIZONTAL);
        rootView.setGravity(Gravity.CENTER_VERTICAL);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));

        iconView = new ImageView(context);
        rootView.addView(iconView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(16);
        textView = new TextView(context);
        textView.setTextSize(13);
        textLayout.addView(titleView);
        textLayout.addView(textView);
        rootView.addView(textLayout, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /** Sets the card type. */
    public FbTipsComponent setType(int type) {
        this.type = type;
        return this;
    }

    /** Sets the icon. */
    public FbTipsComponent setIcon(int drawable) {
        iconView.setImageResource(drawable);
        return this;
    }

    /** Sets the icon width, px. */
    public FbTipsComponent setIconWidth(int width) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        params.width = width;
        iconView.setLayoutParams(params);
        return this;
    }

    /** Sets the icon height, px. */
    public FbTipsComponent setIconHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        params.height = height;
        iconView.setLayoutParams(params);
        return this;
    }

    /** Sets the card's padding and the gap between icon and text, px. */
    public FbTipsComponent setPadding(int padding) {
        rootView.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        params.setMarginEnd(padding);
        iconView.setLayoutParams(params);
        return this;
    }

    /** Sets the title. */
    public FbTipsComponent setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    /** Sets the text. */
    public FbTipsComponent setText(String text) {
        textView.setText(text);
        return this;
    }

    /** The card's view. */
    public View getView() {
        return rootView;
    }
}
