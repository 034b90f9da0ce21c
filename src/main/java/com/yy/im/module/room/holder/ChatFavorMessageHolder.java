/*
 * Binds a favor-type chat message from another user into a list row. The row shows the sender's
 * avatar, a time label, and a text and icon chosen by message type. The binder inflates layout aC.
 * setData looks up the sender's user info, fills the views, and tags both the avatar and the
 * bubble with the item so the holder's own onClick and onLongClick can read it back. Avatar taps
 * report the sender uid for a profile, long presses on the bubble report the message, and a KVO
 * binding keeps the sender's head frame current.
 */
package com.yy.im.module.room.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.UserInfoBean;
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
import com.yy.im.module.room.utils.MessageRowHelper;

@DontProguardClass
public class ChatFavorMessageHolder extends ChatBaseHolder implements View.OnClickListener, View.OnLongClickListener {

    private HeadFrameImageView ivAvatar;

    private YYTextView tvTxtMsg;
    private YYTextView tvTime;
    private ImageView ivFavor;
    private View contentView;

    public ChatFavorMessageHolder(View itemView, IMvpContext mvpContext) {
        super(itemView, mvpContext);
        ivAvatar = itemView.findViewById(R.id.bs);

        tvTxtMsg = itemView.findViewById(R.id.fB);
        tvTime = itemView.findViewById(R.id.fv);
        ivFavor = itemView.findViewById(R.id.aO);
        contentView = itemView.findViewById(R.id.abstractim);
        // Here the received bubble goes on the content view itself.
        contentView.setBackgroundResource(ChatBubbleConfig.INSTANCE.getReceivedBubble());
    }

    public static BaseItemBinder<ChatMessageData, ChatFavorMessageHolder> getBinder(IMvpContext mvpContext){
        return new BaseItemBinder<ChatMessageData, ChatFavorMessageHolder>() {
            @NonNull
            @Override
            protected ChatFavorMessageHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new ChatFavorMessageHolder(inflater.inflate(R.layout.aC, parent, false), mvpContext);
            }
        };
    }

    @Override
    public void setData(final ChatMessageData itemData) {
        super.setData(itemData);
        final UserInfoBean userInfo = getUserInfo(itemData.message.getUid());
        showAvatar(ivAvatar.getCircleImageView(), userInfo);
        setFormatTimeInfo(tvTime, itemData);
        final ImMessageDBBean message = itemData.message;
        ivAvatar.setTag(R.id.doubleim, itemData);
        ivAvatar.setOnClickListener(this);

        // Only MSG_FAVOR_13 and MSG_FAVOR_5 change the label and icon; for any other type, both
        // keep what they showed before this bind.
        if (message.getMsgType() == MessageRowHelper.MSG_FAVOR_13) {
            tvTxtMsg.setText(R.string.cc);
            ivFavor.setBackgroundResource(R.drawable.aD);
        } else if (message.getMsgType() == MessageRowHelper.MSG_FAVOR_5) {
            tvTxtMsg.setText(R.string.aE);
            ivFavor.setBackgroundResource(R.drawable.doubleim);
        }

        contentView.setTag(R.id.doubleim, itemData);
        // The holder itself is the bubble's long-click listener; no click listener is set on the
        // bubble.
        contentView.setOnLongClickListener(this);

        //头像框设置
        HeadFrameType headFrameType = getOtherHeadFrameType();
        // Skipped when getOtherHeadFrameType returns null, leaving the frame as it is.
        if(headFrameType != null){
            Kvo.addKvoBinding(headFrameType, this, "onOtherHeadFrameTypeUpdate");
        }
    }

    /**
     * Runs through the KVO binding when the bound HeadFrameType's headFrameType field changes. It
     * casts that value to int and sets the frame URL held in the honor service's cache.
     */
    @KvoMethodAnnotation(name = "headFrameType", sourceClass = HeadFrameType.class)
    public void onOtherHeadFrameTypeUpdate(@NonNull KvoEventIntent event) {
        if(ivAvatar != null){
            int headFrameType = (int)((HeadFrameType)event.source()).headFrameType;
            String url = getServiceManager().getService(IHonorService.class).getHeadFrameUrlFromCache(headFrameType);
            ivAvatar.setHeadFrame(url);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag check keeps a view without a bound item from reaching the cast.
        if(v.getTag(R.id.doubleim) instanceof ChatMessageData){
            if(getEventCallback() != null){
                getEventCallback().onEvent(((ChatMessageData) v.getTag(R.id.doubleim)).message.getUid(), IChatEventCallback.CODE_PROFILE);
            }
        }

    }

    @Override
    public boolean onLongClick(View v) {
        // Returns true only when the tag holds a ChatMessageData, consuming the press. Otherwise it returns
        // false so the event is not consumed.
        if(v.getTag(R.id.doubleim) instanceof ChatMessageData){
            if(getEventCallback() != null){
                getEventCallback().onMessageLongClick((ChatMessageData) v.getTag(R.id.doubleim), v);
            }
            return true;
        }
        return false;
    }
}
