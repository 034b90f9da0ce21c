/*
 * Tags each find-friend list entry with a view type code; each item class returns one fixed code,
 * and the Data parameter names the kind of data that class holds.
 */
package com.yy.im.findfriend.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 找好友页面列表条目
 */

public interface FindFriendItem<Data> {

    /**
     * SOURCE retention makes this a lint check only; the ten codes run from 1 to 10 with no gaps
     * or repeats.
     */
    @IntDef({Type.RECOMMEND, Type.TOGGLE, Type.FRIEND_ITEM, Type.GUIDE_ITEM, Type.COUNT_ITEM,
            Type.FRIEND_INVITE, Type.CHANNELS, Type.BANNER, Type.SHARE,Type.LOADING})

    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
        int RECOMMEND = 1; //主播推荐item
        int TOGGLE = 2; //直接开始item
        int FRIEND_ITEM = 3; //可能认识的好友
        int GUIDE_ITEM = 4; //引导好友
        int COUNT_ITEM = 5; //信息统计好友分享信息
        int FRIEND_INVITE = 6; //找好友分享信息
        int CHANNELS = 7; //渠道入口
        int BANNER = 8; //横幅入口
        int SHARE = 9; //分享条目
        int LOADING = 10; //loading
    }

    @Type
    int getViewType();


}
