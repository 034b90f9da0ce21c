/*
 * Binds a received channel-invite chat message into a list row. The static binder inflates layout
 * aA, and the constructor looks up the views once and applies the received bubble. setData then
 * fills the views for each message. Taps on the content view ask the event callback to join the
 * invited room, long presses report the invite, and avatar taps report the sender's uid for a
 * profile. A KVO binding makes onOtherHeadFrameTypeUpdate redraw the sender's head frame when the
 * bound HeadFrameType changes.
 */
package com.yy.im.module.room.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yy.appbase.kvo.HeadFrameType;
import com.yy.appbase.service.IHonorService;
import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.appbase.ui.widget.headframe.HeadFrameImageView;
import com.yy.base.event.kvo.Kvo;
import com.yy.base.event.kvo.KvoEventIntent;
import com.yy.base.event.kvo.KvoMethodAnnotation;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.DontProguardClass;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.R;
import com.yy.im.ChatBubbleConfig;
import com.yy.im.model.ChatMessageData;

@DontProguardClass
public class ChatChannelInviteReceiveHolder extends ChatBaseHolder implements View.OnClickListener{
    private HeadFrameImageView ivAvatar;
    private YYTextView tvTxtMsg;
    private YYTextView tvContent;
    private YYTextView tvTime;
    private View contentView;
    public ChatChannelInviteReceiveHolder(View itemView, IMvpContext mvpContext) {
        super(itemView, mvpContext);
        ivAvatar = itemView.findViewById(R.id.bs);
        tvTxtMsg = itemView.findViewById(R.id.fB);
        tvContent = itemView.findViewById(R.id.eG);
        tvTime = itemView.findViewById(R.id.fv);
        contentView = itemView.findViewById(R.id.abstractim);
        // The received bubble goes on R.id.bL. The send-side holder puts the sent bubble on R.id.bK
        // instead.
        itemView.findViewById(R.id.bL).setBackgroundResource(ChatBubbleConfig.INSTANCE.getReceivedBubble());
    }

    public static BaseItemBinder<ChatMessageData, ChatChannelInviteReceiveHolder> getBinder(IMvpContext mvpContext){
        return new BaseItemBinder<ChatMessageData, ChatChannelInviteReceiveHolder>() {
            @NonNull
            @Override
            protected ChatChannelInviteReceiveHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new ChatChannelInviteReceiveHolder(inflater.inflate(R.layout.aA, parent, false), mvpContext);
            }
        };
    }

    @Override
    public void setData(final ChatMessageData itemData) {
        super.setData(itemData);
        // A message from uid 10 gets the fixed drawable H as its avatar; any other uid has its
        // avatar drawn from the user info looked up for that uid.
        if (itemData.message.getUid() == 10) {
            ivAvatar.getCircleImageView().setImageResource(R.drawable.H);
        }else {
            showAvatar(ivAvatar.getCircleImageView(), getUserInfo(itemData.message.getUid()));
        }
        setFormatTimeInfo(tvTime, itemData);
        // The avatar carries the bound item in its tag, so the shared onClick can read the sender
        // uid from whichever row was tapped.
        ivAvatar.setTag(R.id.doubleim, itemData);
        ivAvatar.setOnClickListener(this);

        tvTxtMsg.setText(itemData.message.getRoomName());
        tvContent.setText(itemData.message.getContent());

        contentView.setTag(R.id.doubleim, itemData);
        // New listeners are built on every bind and capture this itemData, replacing those of the
        // row's previous item, so a tap always acts on the message now shown.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getEventCallback() != null){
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
                // Returning true consumes the long press, so a click is not also delivered.
                return true;
            }
        });

        //头像框
        HeadFrameType headFrameType = getOtherHeadFrameType();
        // When getOtherHeadFrameType returns null, no binding is made and the frame stays as it
        // was.
        if(headFrameType != null){
            Kvo.addKvoBinding(headFrameType, this, "onOtherHeadFrameTypeUpdate");
        }
    }

    /**
     * Runs through the KVO binding when the headFrameType field of the bound HeadFrameType
     * changes; the annotation's name must match that field.
     */
    @KvoMethodAnnotation(name = "headFrameType", sourceClass = HeadFrameType.class)
    public void onOtherHeadFrameTypeUpdate(@NonNull KvoEventIntent event) {
        if(ivAvatar != null){
            // The frame value is cast to int for the lookup, and the URL is read from the honor
            // service's cache.
            int headFrameType = (int)((HeadFrameType)event.source()).headFrameType;
            String url = getServiceManager().getService(IHonorService.class).getHeadFrameUrlFromCache(headFrameType);
            ivAvatar.setHeadFrame(url);
        }
    }

    @Override
    public void onClick(View v) {
        // Acts only when the tag holds a ChatMessageData; any other tag is ignored.
        if(v.getTag(R.id.doubleim) instanceof ChatMessageData){
            if(getEventCallback() != null){
                getEventCallback().onEvent(((ChatMessageData) v.getTag(R.id.doubleim)).message.getUid(), IChatEventCallback.CODE_PROFILE);
            }
        }
    }
}
