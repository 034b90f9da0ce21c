/*
 * Renders a locally generated system message as a text bubble with its timestamp, and passes long
 * presses on the text to the holder's event callback. getBinder returns a BaseItemBinder that
 * inflates the layout and builds the holder. setData fills the views and stores the message on the
 * text view as a tag, which onLongClick reads back, so a long press reports a message only after
 * setData has run.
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
import com.yy.im.model.ChatMessageData;

/**
 * <pre>
 * 本地生成的系统消息holder
 * </pre>
 */
@DontProguardClass
public class ChatLocalSystemMessageHolder extends ChatBaseHolder implements View.OnLongClickListener {

    private YYTextView tvContent;
    private YYTextView tvTime;

    public ChatLocalSystemMessageHolder(View itemView, IMvpContext mvpContext) {
        super(itemView, mvpContext);
        tvContent = itemView.findViewById(R.id.eG);
        tvTime = itemView.findViewById(R.id.fv);
    }

    /**
     * Each binder created here captures the given mvpContext and hands it to every holder it
     * inflates.
     */
    public static BaseItemBinder<ChatMessageData, ChatLocalSystemMessageHolder> getBinder(IMvpContext mvpContext){

        return new BaseItemBinder<ChatMessageData, ChatLocalSystemMessageHolder>() {
            @NonNull
            @Override
            protected ChatLocalSystemMessageHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
                return new ChatLocalSystemMessageHolder(layoutInflater.inflate(R.layout.aD, viewGroup, false),mvpContext);
            }
        };
    }

    @Override
    public void setData(ChatMessageData data) {
        super.setData(data);
        tvContent.setText(data.message.getContent());
        setFormatTimeInfo(tvTime, data);
        // The message is stored on the view itself so the listener can recover whichever item is
        // currently bound to this recycled row.
        tvContent.setTag(R.id.doubleim, data);
        tvContent.setOnLongClickListener(this);

        // 内容类型 13 使用单独的背景和文字颜色
        if (data.message.getContentType() == 13) {
            tvContent.setBackgroundResource(R.drawable.byteim);
            tvContent.setTextColor(ResourceUtils.getColor(R.color.tryim));
        } else {
            tvContent.setBackgroundResource(R.drawable.finalim);
            tvContent.setTextColor(ResourceUtils.getColor(R.color.thisim));
        }
    }

    @Override
    public boolean onLongClick(View v) {
        Object tag = v.getTag(R.id.doubleim);
        // Returning true consumes the press whenever a message is tagged, even if no callback is
        // attached; false leaves an untagged view to default handling.
        if (tag instanceof ChatMessageData) {
            if (getEventCallback() != null) {
                getEventCallback().onMessageLongClick((ChatMessageData) v.getTag(R.id.doubleim), v);
            }
            return true;
        }
        return false;
    }
}
