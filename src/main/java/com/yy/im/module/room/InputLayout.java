package com.yy.im.module.room;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.appbase.service.IEmojiListCallback;
import com.yy.appbase.service.IFeatchEmojiListCallback;
import com.yy.base.utils.ResolutionUtils;
import com.yy.hiyo.emotion.base.EmoticonViewHandler;
import com.yy.hiyo.emotion.base.gif.bean.GifSet;
import com.yy.hiyo.emotion.base.hotemoji.HotEmojiItem;

import net.ihago.im.srv.emoji.FavorItem;

/**
 * Input bar of the official message page: an emoticon button, the edit text and a send button in
 * one row, and below them the container of the emoticon panel that EmoticonViewHandler shows.
 */
public class InputLayout extends LinearLayout {
    private final ImageView emoticonButton;
    private final EditText editText;
    private final ImageView sendButton;
    private final FrameLayout panelContainer;
    private final EmoticonViewHandler emoticonViewHandler;

    private InputListener listener;
    private boolean keyboardShown;
    private boolean hasText;

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = ResolutionUtils.dip2Px(8.0F);
        bar.setPadding(padding, padding, padding, padding);
        int buttonSize = ResolutionUtils.dip2Px(36.0F);

        emoticonButton = new ImageView(context);
        emoticonButton.setImageResource(android.R.drawable.ic_menu_gallery);
        bar.addView(emoticonButton, new LayoutParams(buttonSize, buttonSize));

        editText = new EditText(context);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        editText.setMaxLines(4);
        bar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));

        sendButton = new ImageView(context);
        sendButton.setImageResource(android.R.drawable.ic_menu_send);
        sendButton.setEnabled(false);
        bar.addView(sendButton, new LayoutParams(buttonSize, buttonSize));

        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        panelContainer = new FrameLayout(context);
        panelContainer.setVisibility(GONE);
        addView(panelContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        emoticonViewHandler = new EmoticonViewHandler(context, editText, panelContainer);
    }

    /**
     * Sets up the edit text: the keyboard's send action sends, a tap and a change between empty
     * and non-empty text are reported.
     */
    public void initEditText() {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    send();
                    return true;
                }
                return false;
            }
        });
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEditTextClick();
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean nowHasText = !TextUtils.isEmpty(s);
                sendButton.setEnabled(nowHasText);
                if (nowHasText != hasText) {
                    hasText = nowHasText;
                    if (listener != null) {
                        listener.onTextStateChanged(nowHasText);
                    }
                }
            }
        });
    }

    /**
     * Sets up the emoticon button: it opens the panel, or closes it when it is open. A gif picked
     * in the panel is sent.
     */
    public void initEmoticonButton() {
        emoticonButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEmoticonButtonClick();
                }
                if (emoticonViewHandler.isEmoticonViewVisible()) {
                    emoticonViewHandler.hideEmoticonView();
                } else {
                    if (keyboardShown) {
                        emoticonViewHandler.hideSoftKeyboard();
                    }
                    emoticonViewHandler.showEmoticonView();
                }
            }
        });
        emoticonViewHandler.setOnGifSelectListener(new EmoticonViewHandler.OnGifSelectListener() {
            @Override
            public void onGifSelected(GifSet gif) {
                if (listener != null) {
                    listener.onSendGif(gif);
                }
            }
        });
    }

    /**
     * Sets up the send button: it sends the text.
     */
    public void initSendButton() {
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        if (listener != null) {
            listener.onSendText(editText.getText().toString());
        }
    }

    /**
     * Sets the listener of the bar.
     */
    public void setListener(InputListener listener) {
        this.listener = listener;
    }

    /**
     * The handler of the emoticon panel.
     */
    public EmoticonViewHandler getEmoticonViewHandler() {
        return emoticonViewHandler;
    }

    /**
     * Tells the bar whether the soft keyboard is shown.
     */
    public void setKeyboardShown(boolean keyboardShown) {
        this.keyboardShown = keyboardShown;
        if (keyboardShown) {
            editText.requestFocus();
        }
    }

    /**
     * Sets the text of the edit text ("" clears it), with the cursor at its end.
     */
    public void setText(String text) {
        editText.setText(text);
        editText.setSelection(editText.length());
    }

    /**
     * Listener of the input bar.
     */
    public interface InputListener {
        /**
         * Send the text.
         */
        void onSendText(String text);

        /**
         * Send the gif picked in the emoticon panel.
         */
        void onSendGif(GifSet gif);

        /**
         * A hot emoji was picked.
         */
        void onHotEmojiSelected(HotEmojiItem emoji);

        /**
         * A favourite sticker was picked.
         */
        void onFavorSelected(FavorItem item);

        /**
         * The panel asks for the hot emoji list (first page when first is true).
         */
        void fetchHotEmojis(boolean first, IFeatchEmojiListCallback callback);

        /**
         * The panel asks for the favourite sticker list.
         */
        void fetchFavors(IEmojiListCallback callback);

        /**
         * The panel asks the host for an extra view (null: none).
         */
        View createExtraView(Context context);

        /**
         * The bar asks the host to make an extra panel part (null: none).
         */
        com.yy.im.module.room.intim.doim.intim ifim(Context context);

        /**
         * An item of the panel was reported.
         */
        void doim(com.yy.im.module.room.data.doim info);

        /**
         * The text changed between empty (false) and non-empty (true).
         */
        void onTextStateChanged(boolean hasText);

        /**
         * The bar is closed: keyboard and panel go away.
         */
        void onClose();

        /**
         * The edit text was tapped.
         */
        void onEditTextClick();

        /**
         * The emoticon button was tapped.
         */
        void onEmoticonButtonClick();

        /**
         * The panel's settings were tapped.
         */
        void byteim();

        /**
         * The panel's add button was tapped.
         */
        void forim();
    }
}
