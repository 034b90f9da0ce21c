package com.yy.im.module.room.data

/**
 * A game card (a message's extra, read with Gson): both players' portraits and scores.
 */
data class ImGameCardInfo(
    var mFriendPortraitUrl: String? = null,
    var mPortraitUrl: String? = null,
    var mFriendScore: Int = 0,
    var mMyScore: Int = 0
)
