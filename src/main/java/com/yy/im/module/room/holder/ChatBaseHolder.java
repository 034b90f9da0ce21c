package com.yy.im.module.room.holder;

import android.text.TextUtils;
import android.view.View;

import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.kvo.HeadFrameType;
import com.yy.appbase.kvo.UserInfoKS;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.UserInfoModule;
import com.yy.appbase.service.IHonorService;
import com.yy.appbase.ui.widget.image.CircleImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.DateUtils;
import com.yy.base.utils.xml.CommonUtils;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.R;
import com.yy.im.model.ChatMessageData;

/**
 * Base of the message rows bound with a ChatMessageData: the rows override setData(ChatMessageData)
 * (Java) or setData(Object) (Kotlin) and share the avatar, time and head-frame helpers.
 */
public class ChatBaseHolder extends BaseItemHolder<Object> {

    public ChatBaseHolder(View itemView, IMvpContext mvpContext) {
        super(itemView, mvpContext);
    }

    /**
     * The binder's entry: a ChatMessageData goes to setData(ChatMessageData).
     */
    @Override
    public void setData(Object data) {
        if (data instanceof ChatMessageData) {
            setData((ChatMessageData) data);
        } else {
            super.setData(data);
        }
    }

    /**
     * The common binding: keeps the item (null too).
     */
    public void setData(ChatMessageData data) {
        super.setData(data);
    }

    private ChatMessageData getMessageData() {
        return getData() instanceof ChatMessageData ? (ChatMessageData) getData() : null;
    }

    /**
     * The profile the user-info module holds for uid; null while it holds none.
     */
    public UserInfoBean getUserInfo(long uid) {
        UserInfoModule module = (UserInfoModule) KvoModuleManager.getModule(UserInfoModule.class);
        if (module == null) {
            return null;
        }
        UserInfoKS ks = module.getUserInfo(uid, null);
        if (ks == null || (ks.nick == null && ks.avatar == null)) {
            return null;
        }
        return new UserInfoBean(uid, ks.nick, ks.avatar, ks.sex);
    }

    /**
     * Loads the user's avatar; the default avatar when there is no user or no avatar.
     */
    public void showAvatar(CircleImageView view, UserInfoBean userInfo) {
        if (view == null) {
            return;
        }
        if (userInfo == null || TextUtils.isEmpty(userInfo.getAvatar())) {
            view.setImageResource(R.drawable.im_avatar_default);
        } else {
            ImageLoader.loadImage(view, userInfo.getAvatar(), R.drawable.im_avatar_default);
        }
    }

    /**
     * Shows the message's send time (yyyy/MM/dd HH:mm).
     */
    public void setFormatTimeInfo(YYTextView view, ChatMessageData data) {
        if (view == null) {
            return;
        }
        if (data == null || data.message == null) {
            view.setText("");
            return;
        }
        view.setText(DateUtils.getTimeFromMillisecond(data.message.getSendTime(),
                CommonUtils.getSimpleDateFormat("yyyy/MM/dd HH:mm")));
    }

    /**
     * The head-frame type of the bound message's sender (from the honor service); null with no
     * message or no service.
     */
    public HeadFrameType getOtherHeadFrameType() {
        ChatMessageData data = getMessageData();
        IHonorService honorService = getServiceManager().getService(IHonorService.class);
        if (data == null || data.message == null || honorService == null) {
            return null;
        }
        return honorService.getHeadFrameType(data.message.getUid());
    }
}
