package com.yy.im

import androidx.annotation.DrawableRes

/**
 * The bubbles of the rows; Java reaches it through the static field doim.
 */
object byteim_2 {
    @JvmField
    val doim: byteim_2 = this

    /** Received content. */
    @DrawableRes
    fun doim(): Int = ChatBubbleConfig.receivedBubble

    /** Sent text. */
    @DrawableRes
    fun ifim(): Int = ChatBubbleConfig.sentBubble

    /** Received channel invite. */
    @DrawableRes
    fun newim(): Int = ChatBubbleConfig.receivedBubble

    /** Sent channel invite. */
    @DrawableRes
    fun intim(): Int = ChatBubbleConfig.sentBubble
}
