/*
 * Shows a help-center message from a fixed sender. The avatar is always the drawable H, the bubble
 * uses the received style, and the text and time come from the bound message. A tap on the
 * help-center text view passes that view and the bound item to the event callback's onCardClick.
 */
package com.yy.im.module.room.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.appbase.ui.widget.headframe.HeadFrameImageView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.DontProguardClass;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.R;
import com.yy.im.ChatBubbleConfig;
import com.yy.im.model.ChatMessageData;

/**
 * Description: 帮助中心消息
 */

@DontProguardClass
public class ChatHelpCenterHolder extends ChatBaseHolder {

    private static final String TAG = "ChatHelpCenterHolder";

    private YYTextView tvTime;
    private HeadFrameImageView ivAvatar;

    private YYTextView tvMsg;
    private YYTextView tvHelpCenter;

    private ChatMessageData mItemData;

    public ChatHelpCenterHolder(View itemView, IMvpContext mvpContext) {
        super(itemView, mvpContext);
        initView();
    }

    private void initView() {
        tvTime = itemView.findViewById(R.id.fv);
        ivAvatar = itemView.findViewById(R.id.bs);
        tvMsg = itemView.findViewById(R.id.fB);
        tvHelpCenter = itemView.findViewById(R.id.eQ);
        itemView.findViewById(R.id.abstractim).setBackgroundResource(ChatBubbleConfig.INSTANCE.getReceivedBubble());

        // The listener is set once in the constructor and reads mItemData at tap time, so it
        // reports whichever item setData stored last; before the first bind, that field is null.
        tvHelpCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getEventCallback() != null) {
                    getEventCallback().onCardClick(v, mItemData);
                }
            }
        });
    }

    public static BaseItemBinder<ChatMessageData, ChatHelpCenterHolder> getBinder(IMvpContext mvpContext) {
        return new BaseItemBinder<ChatMessageData, ChatHelpCenterHolder>() {
            @NonNull
            @Override
            protected ChatHelpCenterHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new ChatHelpCenterHolder(inflater.inflate(R.layout.aL, parent, false), mvpContext);
            }
        };
    }

    @Override
    public void setData(ChatMessageData itemData) {
        super.setData(itemData);
        setFormatTimeInfo(tvTime, itemData);
        // Stored so the click listener set in initView can reach the current item.
        mItemData = itemData;
        ivAvatar.getCircleImageView().setImageResource(R.drawable.H);

        tvMsg.setText(itemData.message.getContent());
    }
}
