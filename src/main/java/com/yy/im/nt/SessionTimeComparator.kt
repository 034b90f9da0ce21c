/*
 * Orders sessions by timeStr, greatest first, by swapping the arguments to compareValues.
 * Non-ChatSession items fail the cast.
 */
package com.yy.im.nt

import com.yy.im.model.ChatSession

class SessionTimeComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as ChatSession<*>).timeStr, (o1 as ChatSession<*>).timeStr)
    }
}
