// Stand-in for the emotion module's emoji manager.
package com.yy.hiyo.emotion.base.emoji;

public final class EmojiManager {
    public static final EmojiManager INSTANCE = new EmojiManager();

    /** Loads the emoji set; nothing reads it here. */
    public void init() {
    }
}
