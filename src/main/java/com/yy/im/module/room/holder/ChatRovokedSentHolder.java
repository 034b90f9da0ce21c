/*
 * Renders a message the user sent and then withdrew as a fixed notice in a sent-style bubble,
 * together with the time header; the row has no avatar and no click handling.
 */
package com.yy.im.module.room.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.ResourceUtils;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.R;
import com.yy.im.ChatBubbleConfig;

@DontProguardClass
public class ChatRovokedSentHolder extends ChatBaseHolder {
    private YYTextView tvTxtMsg;
    private YYTextView tvTime;

    public ChatRovokedSentHolder(View itemView, IMvpContext mvpContext) {
        super(itemView, mvpContext);
        tvTxtMsg = itemView.findViewById(R.id.fB);
        // The sent bubble background is applied once at creation; setData changes only the text,
        // visibility and time.
        tvTxtMsg.setBackgroundResource(ChatBubbleConfig.INSTANCE.getSentBubble());
        tvTime = itemView.findViewById(R.id.fv);
    }

    @Override
    public void setData(com.yy.im.model.ChatMessageData data) {
        super.setData(data);

        setFormatTimeInfo(tvTime, data);
        // The notice is a fixed string resource, so the withdrawn content itself is never shown.
        tvTxtMsg.setText(ResourceUtils.getString(R.string.as));
        tvTxtMsg.setVisibility(View.VISIBLE);
    }


    public static BaseItemBinder<com.yy.im.model.ChatMessageData, ChatRovokedSentHolder> getBinder(IMvpContext mvpContext) {
        return new BaseItemBinder<com.yy.im.model.ChatMessageData, ChatRovokedSentHolder>() {
            @NonNull
            @Override
            protected ChatRovokedSentHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new ChatRovokedSentHolder(inflater.inflate(R.layout.aH, parent, false), mvpContext);
            }
        };
    }
}
