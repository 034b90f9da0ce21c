/*
 * Binds a sent channel-invite chat message into a list row. The static binder inflates layout aB,
 * the constructor finds the title, content and time views and applies the sent bubble, and setData
 * fills them from the message. Unlike the receive side, it shows no avatar and sets up no
 * head-frame binding. Taps on the content view ask the event callback to join the room, and long
 * presses report the invite, both for the item bound last.
 */
package com.yy.im.module.room.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.DontProguardClass;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.R;
import com.yy.im.ChatBubbleConfig;
import com.yy.im.model.ChatMessageData;

@DontProguardClass
public class ChatChannelInviteSendHolder extends ChatBaseHolder implements View.OnClickListener{
    private YYTextView tvTxtMsg;
    private YYTextView tvContent;
    private YYTextView tvTime;
    private View contentView;
    public ChatChannelInviteSendHolder(View itemView, IMvpContext mvpContext) {
        super(itemView, mvpContext);

        tvTxtMsg = itemView.findViewById(R.id.fB);
        tvContent = itemView.findViewById(R.id.eG);
        tvTime = itemView.findViewById(R.id.fv);
        contentView = itemView.findViewById(R.id.abstractim);
        // The sent bubble goes on R.id.bK, unlike the receive holder's received bubble on
        // R.id.bL.
        itemView.findViewById(R.id.bK).setBackgroundResource(ChatBubbleConfig.INSTANCE.getSentBubble());
    }

    public static BaseItemBinder<ChatMessageData, ChatChannelInviteSendHolder> getBinder(IMvpContext mvpContext){
        return new BaseItemBinder<ChatMessageData, ChatChannelInviteSendHolder>() {
            @NonNull
            @Override
            protected ChatChannelInviteSendHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new ChatChannelInviteSendHolder(inflater.inflate(R.layout.aB, parent, false), mvpContext);
            }
        };
    }

    @Override
    public void setData(final ChatMessageData itemData) {
        // The base class gets the item first, before the time and text views are filled from it.
        super.setData(itemData);
        setFormatTimeInfo(tvTime, itemData);
        tvTxtMsg.setText(itemData.message.getRoomName());
        tvContent.setText(itemData.message.getContent());

        contentView.setTag(R.id.doubleim, itemData);
        // Listeners are rebuilt on each bind and capture this itemData, so a recycled row acts on
        // the message it now shows rather than on the previous one.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getEventCallback() != null){
                    // Joins with the same arguments as the receive holder: room id, password
                    // token, false, reserve2, the message uid and the room source.
                    getEventCallback().onJoinRoom(itemData.message.getRoomeId(), itemData.message.getRoomPwdToken(), false,itemData.message.getReserve2(), itemData.message.getUid(), itemData.message.getRoomSource());
                }
            }
        });
        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(getEventCallback() != null){
                    getEventCallback().onChannelInviteLongClick(v, itemData);
                }
                // consume the long press so the click handler does not also fire
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Acts only when the view's tag holds a ChatMessageData, and only if a callback is set.
        if(v.getTag(R.id.doubleim) instanceof ChatMessageData){
            if(getEventCallback() != null){
                getEventCallback().onEvent(((ChatMessageData) v.getTag(R.id.doubleim)).message.getUid(), IChatEventCallback.CODE_PROFILE);
            }
        }
    }
}
