package com.yy.im

import androidx.annotation.DrawableRes

/**
 * The look of the message page's notice cards.
 */
object ImTheme {
    @DrawableRes
    val bubbleBackgroundRes: Int = ChatBubbleConfig.receivedBubble
}
