/*
 * Builds the chats header card in code: a horizontal row with a weighted title and a 24dp close
 * icon. Tapping the row sends OPEN_NEW_ADD_FRIENDS_PAGE through MsgDispatcher. Tapping the icon
 * runs close(), which records the close in preferences, sets the session view model's closed flag
 * and removes the card from layout. The page hooks do nothing here.
 */
package com.yy.im.ui.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.framework.core.MsgDispatcher;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.im.R;
import com.yy.im.tryim.PageComponent;
import com.yy.im.viewmodel.ChatSessionViewModel;

/**
 * The follow card of the chats list header: a tap opens the add-friends page; its close button
 * hides it and counts the close in the "chats" preferences, which ChatSessionViewModel reads at
 * start (closed twice, or within the last day, keeps it closed).
 */
public class FollowCardComponent implements PageComponent {
    private final Context context;
    private final ChatSessionViewModel viewModel;
    private final LinearLayout rootView;

    public FollowCardComponent(Context context, ViewGroup parent, ChatSessionViewModel viewModel) {
        this.context = context;
        this.viewModel = viewModel;
        // 12dp is converted to pixels once and used as padding on all four sides.
        int padding = ResolutionUtils.dip2Px(12);
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.HORIZONTAL);
        rootView.setGravity(Gravity.CENTER_VERTICAL);
        rootView.setPadding(padding, padding, padding, padding);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView titleView = new TextView(context);
        titleView.setText(R.string.chats_follow_card);
        titleView.setTextSize(14);
        // A width of 0 with weight 1 gives the title all the width the close icon leaves, so the
        // icon sits at the right edge.
        rootView.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message carries no payload; whoever handles OPEN_NEW_ADD_FRIENDS_PAGE opens
                // the page.
                MsgDispatcher.getInstance().sendMessage(ImBaseMsgDef.OPEN_NEW_ADD_FRIENDS_PAGE);
            }
        });

        ImageView closeView = new ImageView(context);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // The icon consumes its own click, so tapping it closes the card without also sending the
        // row's open-page message.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        int size = ResolutionUtils.dip2Px(24);
        rootView.addView(closeView, new LinearLayout.LayoutParams(size, size));
    }

    private void close() {
        SharedPreferences prefs = SharedPreferencesUtils.INSTANCE.getSharedPreferences(context, "chats",
            Context.MODE_PRIVATE);
        // The count is read and then stored plus one: the first close writes 1 and the second
        // writes 2. The timestamp is overwritten, so only the latest close time is kept. apply()
        // writes to disk in the background.
        prefs.edit()
            .putInt("contact_close_times", prefs.getInt("contact_close_times", 0) + 1)
            .putLong("contact_close_timemillis", System.currentTimeMillis())
            .apply();
        viewModel.closed.set(true);
        // GONE rather than INVISIBLE, so the header takes no space once closed.
        rootView.setVisibility(View.GONE);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void setPageVisible(MutableLiveData<Boolean> pageVisible) {
    }

    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach() {
    }
}
