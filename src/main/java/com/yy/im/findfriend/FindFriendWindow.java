/*
 * Builds the find-friend window by inflating its layout into the base layer, with a title bar
 * whose left button asks the controller to exit the window. setItems fills a container with one
 * inflated row per guide. Each call rebuilds the container from scratch, so a later call replaces
 * the rows rather than adding to them. Only a row whose guide type equals
 * FindFriendController.GUIDE_FACEBOOK sends anything back to the controller when tapped.
 */
package com.yy.im.findfriend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.framework.core.ui.DefaultWindow;
import com.yy.im.R;
import com.yy.im.findfriend.bean.FindFriendItem;
import com.yy.im.findfriend.bean.Guide;
import com.yy.im.findfriend.bean.GuideListItem;

import java.util.List;

/**
 * The find-friend page: lists the find-friend guides; a tap on the Facebook guide starts the Facebook login.
 */
public class FindFriendWindow extends DefaultWindow {
    private final FindFriendController controller;
    private final LinearLayout guideList;

    public FindFriendWindow(Context context, final FindFriendController controller) {
        super(context, controller, "FindFriend");
        this.controller = controller;
        // The layout is attached to the base layer here, so the findViewById calls below can find
        // the title bar and the guide container.
        LayoutInflater.from(context).inflate(R.layout.find_friend_window, getBaseLayer());
        SimpleTitleBar titleBar = findViewById(R.id.find_friend_title_bar);
        titleBar.setLeftBtn(R.drawable.C, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.onWindowExitEvent(true);
            }
        });
        guideList = findViewById(R.id.find_friend_guides);
    }

    /**
     * Shows one row per guide of the guide items; null (items not made yet) shows none.
     */
    public void setItems(List<FindFriendItem> items) {
        // Because the container is cleared first, a null list leaves it empty rather than keeping
        // the old rows.
        guideList.removeAllViews();
        if (items == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (FindFriendItem item : items) {
            // The cast to GuideListItem below relies on this check: only GUIDE_ITEM items are read
            // as guide lists, and all other items are skipped.
            if (item.getViewType() != FindFriendItem.Type.GUIDE_ITEM) {
                continue;
            }
            List<Guide> guides = ((GuideListItem) item).getGuides();
            if (guides == null) {
                continue;
            }
            for (final Guide guide : guides) {
                // The row is inflated with attachToRoot false, so it takes the container's layout
                // params and is then added explicitly at the end of the loop.
                View row = inflater.inflate(R.layout.find_friend_guide_row, guideList, false);
                ((TextView) row.findViewById(R.id.find_friend_guide_title)).setText(guide.getTitle());
                ((TextView) row.findViewById(R.id.find_friend_guide_desc)).setText(guide.getDesc());
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows of any other guide type still take taps but do nothing with them.
                        if (guide.type == FindFriendController.GUIDE_FACEBOOK) {
                            controller.loginFacebook();
                        }
                    }
                });
                guideList.addView(row);
            }
        }
    }
}
