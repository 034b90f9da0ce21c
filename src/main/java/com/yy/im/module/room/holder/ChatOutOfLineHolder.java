/*
 * Shows a bubble with block, report and no-more-notice actions, each passed to the holder's event
 * callback when one is set. The constructor wires the views and listeners once. setData records
 * the bound message and its adapter position, which the report action later passes on; block and
 * no-more-notice carry no item data.
 */
package com.yy.im.module.room.holder;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.DontProguardClass;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.ImTheme;
import com.yy.im.R;
import com.yy.im.model.ChatMessageData;

@DontProguardClass
public class ChatOutOfLineHolder extends ChatBaseHolder {

    private YYTextView mBlockBtn;
    private YYTextView mReportBtn;
    private YYTextView mNoMoreNoticeText;
    private ChatMessageData mMessageData;
    /**
     * Captured in setData rather than at click time, so the report action sends the position the
     * row had when it was last bound.
     */
    private int mPosition;
    private ConstraintLayout mRootView;

    public ChatOutOfLineHolder(View itemView, IMvpContext mvpContext) {
        super(itemView, mvpContext);
        initView();
    }
    public static BaseItemBinder<ChatMessageData, ChatOutOfLineHolder> getBinder(IMvpContext mvpContext){
        return new BaseItemBinder<ChatMessageData, ChatOutOfLineHolder>() {
            @NonNull
            @Override
            protected ChatOutOfLineHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
                return new ChatOutOfLineHolder(layoutInflater.inflate(R.layout.strictfpim, viewGroup, false),mvpContext);
            }
        };
    }

    @Override
    public void setData(ChatMessageData data) {
        super.setData(data);
        mMessageData = data;
        mPosition = getAdapterPosition();
    }

    private void initView() {
        mBlockBtn = itemView.findViewById(R.id.elseim);
        mReportBtn = itemView.findViewById(R.id.dm);
        mNoMoreNoticeText = itemView.findViewById(R.id.cL);
        mRootView = itemView.findViewById(R.id.cN);

        // The bubble background comes from the current ImTheme and is set once at construction,
        // not on each bind.
        mRootView.setBackgroundResource(ImTheme.INSTANCE.getBubbleBackgroundRes());

        // OR-ing in the underline flag keeps the text view's existing paint flags.
        mNoMoreNoticeText.setPaintFlags(mNoMoreNoticeText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        mBlockBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getEventCallback() != null) {
                    getEventCallback().onBlockClick();
                }
            }
        });

        mReportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getEventCallback() != null) {
                    // Before any setData call these are still null and 0.
                    getEventCallback().onReportClick(mMessageData, mPosition);
                }
            }
        });

        mNoMoreNoticeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getEventCallback() != null) {
                    getEventCallback().onNoMoreNoticeClick();
                }
            }
        });
    }
}
