/*
 * Shows an official activity push card (icon, title, image and body) and lets the user switch
 * reminders for that activity's gid on or off. setData stores the bound message and its
 * OfficialGamePushInfo, fills the views and queues a background show report. Taps on the content
 * go to the event callback; the menu button opens a one-item popup whose action asks the callback
 * to toggle the reminder. The reminder flag is cached per gid in a private SharedPreferences file,
 * which the popup label reads and the toggle result writes.
 */
package com.yy.im.module.room.holder;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.appbase.ui.toast.TopToastUtils;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.imageloader.view.RecycleImageView;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.json.JsonParser;
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager;
import com.yy.framework.core.ui.dialog.popmenu.ButtonItem;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.R;
import com.yy.im.model.ChatMessageData;
import com.yy.im.module.room.callback.IResultCallback;
import com.yy.im.module.room.data.OfficialGamePushInfo;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

@DontProguardClass
public class ChatOfficialGamePushHolder extends ChatBaseHolder {

    /**
     * The stored key is GAME_PUSH_NOTIFY_ENABLE followed by the gid, so each activity keeps its
     * own flag in this file.
     */
    private static final String SHARE_PREF = "chat_office_game";
    private static final String GAME_PUSH_NOTIFY_ENABLE = "game_push_notify";
    /**
     * An activity with this gid gets its own pair of popup labels in showPopup.
     */
    private static final String GID_MORNING = "in_happay_wish"; // gid

    private RecycleImageView mTitleIcon; // 活动标题icon
    private YYTextView mTitleText; // 活动主体标题
    private RecycleImageView mContentImg; // 活动图片
    private YYTextView mContentText; // 活动内容

    /**
     * Both fields are set only in setData, and only for messages whose extension object is an
     * OfficialGamePushInfo; until then they stay null.
     */
    private ChatMessageData mItemData; // 消息数据
    private OfficialGamePushInfo mGamePushInfo; // 活动消息实体

    private static final String TAG = "ChatOfficialGamePushHol";

    public ChatOfficialGamePushHolder(View itemView, IMvpContext mvpContext) {
        super(itemView, mvpContext);
        initViews();
    }

    public static BaseItemBinder<ChatMessageData, ChatOfficialGamePushHolder> getBinder(IMvpContext mvpContext){
        return new BaseItemBinder<ChatMessageData, ChatOfficialGamePushHolder>() {
            @NonNull
            @Override
            protected ChatOfficialGamePushHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
                return new ChatOfficialGamePushHolder(layoutInflater.inflate(R.layout.continueim, viewGroup, false),mvpContext);
            }
        };
    }

    public void initViews() {
        mTitleIcon = itemView.findViewById(R.id.el);
        mTitleText = itemView.findViewById(R.id.en);
        mContentImg = itemView.findViewById(R.id.volatileim);
        mContentText = itemView.findViewById(R.id.eG);

        // 事件响应
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemData != null) {
                    if (getEventCallback() != null) {
                        getEventCallback().onGamePushClick(mItemData, getAdapterPosition(), (OfficialGamePushInfo) mItemData.message.getExtObj());
                    }
                }
            }
        };
        mContentImg.setOnClickListener(clickListener);
        mContentText.setOnClickListener(clickListener);
        itemView.findViewById(R.id.fa).setOnClickListener(clickListener);
        itemView.findViewById(R.id.em).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(v);
            }
        });
    }

    /**
     * 开启或关闭活动提醒
     */
    private void onToggleGamePush(String gid, boolean isMute) {
        if (getEventCallback() != null && mItemData != null) {
            // The callback answers with a pair of gid and new enabled state. Only a non-null state
            // is saved and toasted, so an empty result changes nothing locally.
            getEventCallback().onToggleGamePush(gid, isMute, new IResultCallback<Pair<String, Boolean>>() {
                @Override
                public void onResult(Pair<String, Boolean> value) {
                    if (value != null && value.second != null) {
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background, so the next showPopup sees the new flag without
                        // blocking.
                        getPreference().edit().putBoolean(
                                GAME_PUSH_NOTIFY_ENABLE + value.first,
                                value.second).apply();
                        if (value.second) {
                            TopToastUtils.showToast(ResourceUtils.getString(R.string.bK), Toast.LENGTH_SHORT);
                        } else {
                            TopToastUtils.showToast(ResourceUtils.getString(R.string.bC), Toast.LENGTH_SHORT);
                        }
                    }
                }
            });
        }
    }

    private void showPopup(View view) {
        // A gid with no stored flag counts as enabled.
        final boolean enable = getPreference().getBoolean(GAME_PUSH_NOTIFY_ENABLE + mGamePushInfo.gid, true);
        // The morning gid draws from a different pair of strings; in both branches the label
        // depends on the current flag.
        if (!StringUtils.equal(mGamePushInfo.gid, GID_MORNING)) {
            showBottomPopup(enable, ResourceUtils.getString(enable ? R.string.bE : R.string.bG));
        } else {
            showBottomPopup(enable, ResourceUtils.getString(enable ? R.string.bF : R.string.bH));
        }
    }

    private void showBottomPopup(final boolean notifyEnable, String content) {
        // A new dialog manager is made for each popup and captured by the button, so the button
        // can dismiss it before toggling.
        final DialogLinkManager dialogManager = new DialogLinkManager(getContext());

        ButtonItem businessNotifyBtnItem = new ButtonItem(content, new ButtonItem.OnClickListener() {
            @Override
            public void onClick() {
                dialogManager.dismissDialog();
                // The current flag is passed as isMute: when reminders are enabled the request
                // mutes them, and when they are disabled it unmutes them.
                onToggleGamePush(((OfficialGamePushInfo) mItemData.message.getExtObj()).gid, notifyEnable);
            }
        });

        dialogManager.showCommonPopupDialog(Collections.singletonList(businessNotifyBtnItem), true, true);
    }

    @Override
    public void setData(ChatMessageData messageData) {
        super.setData(messageData);
        // Other extension types leave the views and the stored item unchanged, so clicks and the
        // popup keep using the previously bound message.
        if (messageData.message.getExtObj() instanceof OfficialGamePushInfo) {
            // The show report is sent on every bind, including rebinds when the row scrolls back
            // into view.
            reportShowEvent(messageData.message);
            mItemData = messageData;
            mGamePushInfo = (OfficialGamePushInfo) messageData.message.getExtObj();

            ImageLoader.loadImage(mTitleIcon, mGamePushInfo.contentImageUrl);
            mTitleText.setText(mGamePushInfo.title);
            ImageLoader.loadImage(mContentImg, mGamePushInfo.contentImageUrl);
            mContentText.setText(mGamePushInfo.content);
        }
    }

    private void reportShowEvent(final ImMessageDBBean bean) {
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The game id comes from the JSON in the message's reserve3 field. optString
                    // yields an empty string when the key is missing, and a JSONException is
                    // logged instead of reported.
                    JSONObject reserve3 = JsonParser.obtainJSONObject(bean.getReserve3());
                    String gid = reserve3.optString("gameId");
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20028013")
                            .put("function_id", "9")
                            .put("gid", gid)
                            .put("act_uid", String.valueOf(bean.getUid())));
                } catch (JSONException e) {
                    MLog.error("ChatOfficialGamePushHol", e);
                }
            }
        });
    }

    private SharedPreferences getPreference() {
        return SharedPreferencesUtils.INSTANCE.getSharedPreferences(getContext(), SHARE_PREF, Context.MODE_PRIVATE);
    }
}
