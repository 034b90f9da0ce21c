/*
 * Renders a received message that was withdrawn as a fixed notice in a received-style bubble, with
 * the sender's avatar and the time header. Tapping the avatar sends a profile event for that
 * sender. setData also registers a binding on the other party's head frame type, so that head
 * frame changes update the avatar frame.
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
import com.yy.base.utils.ResourceUtils;
import com.yy.hiyo.im.UidUtils;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.R;
import com.yy.im.ChatBubbleConfig;

@DontProguardClass
public class ChatRevokedRevHolder extends ChatBaseHolder implements View.OnClickListener {
    private HeadFrameImageView ivAvatar;
    private YYTextView tvTxtMsg;
    private YYTextView tvTime;

    public ChatRevokedRevHolder(View itemView, IMvpContext mvpContext) {
        super(itemView, mvpContext);
        ivAvatar = itemView.findViewById(R.id.bs);
        tvTxtMsg = itemView.findViewById(R.id.fB);
        // The bubble background is set once here, since setData only changes the text and
        // visibility.
        tvTxtMsg.setBackgroundResource(ChatBubbleConfig.INSTANCE.getReceivedBubble());
        tvTime = itemView.findViewById(R.id.fv);
    }

    @Override
    public void setData(com.yy.im.model.ChatMessageData data) {
        super.setData(data);
        // Special uids get a fixed drawable instead of an avatar loaded from user info.
        if (UidUtils.isSpecialUid(data.message.getUid())) {
            ivAvatar.getCircleImageView().setImageResource(R.drawable.H);
        } else {
            showAvatar(ivAvatar.getCircleImageView(), getUserInfo(data.message.getUid()));
        }
        setFormatTimeInfo(tvTime, data);
        // The bound data is stored on the avatar view, and one shared listener (this) reads it
        // back in onClick, so a recycled row reports the uid it currently shows.
        ivAvatar.setTag(R.id.doubleim, data);
        ivAvatar.setOnClickListener(this);
        tvTxtMsg.setVisibility(View.VISIBLE);
        tvTxtMsg.setText(ResourceUtils.getString(R.string.ar));

        // Only when a head frame type object exists does it get a binding, which calls
        // onOtherHeadFrameTypeUpdate by name on changes; the binding is added again on each
        // setData.
        HeadFrameType otherHeadFrameType = getOtherHeadFrameType();
        if (otherHeadFrameType != null) {
            Kvo.addKvoBinding(otherHeadFrameType, this, "onOtherHeadFrameTypeUpdate");
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on a view without a ChatMessageData tag, or with no callback set, are ignored.
        if (v.getTag(R.id.doubleim) instanceof com.yy.im.model.ChatMessageData) {
            if (getEventCallback() != null) {
                getEventCallback().onEvent(((com.yy.im.model.ChatMessageData) v.getTag(R.id.doubleim)).message.getUid(), IChatEventCallback.CODE_PROFILE);
            }
        }
    }

    @KvoMethodAnnotation(name = "headFrameType", sourceClass = HeadFrameType.class)
    public void onOtherHeadFrameTypeUpdate(KvoEventIntent intent) {
        // Guards against an update arriving when no avatar view is set.
        if (ivAvatar == null) {
            return;
        }

        HeadFrameType type = (HeadFrameType) intent.source();
        // The frame type is narrowed to int to look up the frame URL from the honor service's
        // cache, which is then set on the avatar.
        int id = (int) type.headFrameType;
        IHonorService honorService = getServiceManager().getService(IHonorService.class);
        ivAvatar.setHeadFrame(honorService.getHeadFrameUrlFromCache(id));
    }



    public static BaseItemBinder<com.yy.im.model.ChatMessageData, ChatRevokedRevHolder> getBinder(IMvpContext mvpContext) {
        return new BaseItemBinder<com.yy.im.model.ChatMessageData, ChatRevokedRevHolder>() {
            @NonNull
            @Override
            protected ChatRevokedRevHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new ChatRevokedRevHolder(inflater.inflate(R.layout.aF, parent, false), mvpContext);
            }
        };
    }
}
