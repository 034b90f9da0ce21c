/*
 * Builds a one-line prompt row that leads to notification settings. setData composes an icon, a
 * grey message and a blue underlined link into one spannable, and a tap on the row calls
 * openNotificationSettings on the event callback. The holder extends BaseItemHolder rather than
 * ChatBaseHolder and has no avatar or time views.
 */
package com.yy.im.module.room.holder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.appbase.ui.widget.CustomImageSpan;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.R;
import com.yy.im.model.ChatMessageData;

import org.jetbrains.annotations.NotNull;

@DontProguardClass
public class ChatGoSettingHolder extends BaseItemHolder<ChatMessageData> implements View.OnClickListener{
    private static final String TAG = "ChatGoSettingHolder";

    private YYTextView tvContent;

    public ChatGoSettingHolder(@NotNull View itemView, IMvpContext mvpContext){
        super(itemView, mvpContext);
        // The inflated layout's root must itself be a YYTextView, since the whole item view is
        // cast to one.
        tvContent = (YYTextView) itemView;
    }

    public static BaseItemBinder<ChatMessageData, ChatGoSettingHolder> getBinder(IMvpContext mvpContext){
        return new BaseItemBinder<ChatMessageData, ChatGoSettingHolder>() {
            @NonNull
            @Override
            protected ChatGoSettingHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new ChatGoSettingHolder(inflater.inflate(R.layout.aK, parent, false), mvpContext);
            }
        };
    }

    @Override
    public void setData(ChatMessageData itemData) {
        super.setData(itemData);
        String key = ResourceUtils.getString(R.string.bZ);
        String content = ResourceUtils.getString(R.string.bY);
        // msg is a space, the content, a space, then the key. With content of 5 characters and key
        // of 3, msg has length 10: the image covers 0 to 1 and grey covers 1 to 6. Index 6 stays
        // plain, and start is 10 - 3 = 7, so blue and underline cover 7 to 10.
        String msg = " " + content + " " + key;
        SpannableString span = new SpannableString(msg);
        int start = msg.length() - key.length();
        int end = msg.length();

        Drawable drawable = ResourceUtils.getDrawable(R.drawable.publicim);
        // Sized to 20dp square before the span uses it.
        drawable.setBounds(0, 0, ResolutionUtils.dip2Px(20), ResolutionUtils.dip2Px(20));
        CustomImageSpan imgSpan = new CustomImageSpan(drawable, 2, 0, ResolutionUtils.dip2Px(3));
        // The image replaces the leading space at index 0, so that space only holds it.
        span.setSpan(imgSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 1, 1 + content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#42a4ff")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvContent.setText(span);
        tvContent.setTag(R.id.doubleim, itemData);
        tvContent.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getTag(R.id.doubleim) instanceof ChatMessageData){
            if(getEventCallback() != null){
                getEventCallback().openNotificationSettings();
            }
            // The click is logged whenever the tag holds a ChatMessageData, even with no callback.
            MLog.info(TAG, "click");
        }
    }
}
