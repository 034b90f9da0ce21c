package com.yy.im

import androidx.annotation.DrawableRes

/**
 * The message bubbles: one for received messages, one for sent ones.
 */
object ChatBubbleConfig {
    @DrawableRes
    val receivedBubble: Int = R.drawable.im_bubble_received

    @DrawableRes
    val sentBubble: Int = R.drawable.im_bubble_sent
}
