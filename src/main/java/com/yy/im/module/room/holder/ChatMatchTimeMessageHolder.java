/*
 * Displays a match-time notice whose text comes from the message's extension object, not its
 * content field. getBinder inflates the layout and builds the holder with the given context.
 * setData writes the text only when the message exists and its extension object is a String.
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
import com.yy.im.model.ChatMessageData;

@DontProguardClass
public class ChatMatchTimeMessageHolder extends ChatBaseHolder {

    private YYTextView tvContent;

    public ChatMatchTimeMessageHolder(View itemView, IMvpContext mvpContext) {
        super(itemView, mvpContext);
        tvContent = itemView.findViewById(R.id.eG);
    }

    public static BaseItemBinder<ChatMessageData, ChatMatchTimeMessageHolder> getBinder(IMvpContext mvpContext){
        return new BaseItemBinder<ChatMessageData, ChatMatchTimeMessageHolder>() {
            @NonNull
            @Override
            protected ChatMatchTimeMessageHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
                return new ChatMatchTimeMessageHolder(layoutInflater.inflate(R.layout.aM, viewGroup, false),mvpContext);
            }
        };
    }

    @Override
    public void setData(ChatMessageData data) {
        super.setData(data);
        // A null message or a non-String extension leaves the text view untouched, so a recycled
        // row keeps whatever text it showed before.
        if(data.message != null){
            Object obj = data.message.getExtObj();
            if(obj instanceof  String){
                tvContent.setText((String) obj);
            }
        }
    }
}
