/*
 * Shows a guide message as a single text row. Its text is the message's spannable string, with
 * taps on links inside it enabled. The binder inflates layout z, and the constructor finds the one
 * text view it fills.
 */
package com.yy.im.module.room.holder;

import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.DontProguardClass;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.R;
import com.yy.im.model.ChatMessageData;

@DontProguardClass
public class ChatFriendGuideHolder extends ChatBaseHolder {

    private YYTextView mTvContent;


    public ChatFriendGuideHolder(View itemView, IMvpContext mvpContext) {
        super(itemView, mvpContext);
        mTvContent = itemView.findViewById(R.id.fb);
    }

    public static BaseItemBinder<ChatMessageData, ChatFriendGuideHolder> getBinder(IMvpContext mvpContext){
        return new BaseItemBinder<ChatMessageData, ChatFriendGuideHolder>() {
            @NonNull
            @Override
            protected ChatFriendGuideHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new ChatFriendGuideHolder(inflater.inflate(R.layout.z, parent, false), mvpContext);
            }
        };
    }

    @Override
    public void setData(ChatMessageData itemData) {
        super.setData(itemData);
        // When the item or its message is null, nothing is set, and a recycled row keeps the text
        // it showed before.
        if (itemData != null && itemData.message != null) {
            // LinkMovementMethod lets clickable spans in the spannable respond to taps; without
            // it, links render but do nothing.
            mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
            mTvContent.setText(itemData.message.getSpannableString());
        }
    }
}
