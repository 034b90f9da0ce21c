// Stand-in for the emotion module's emoji manager: the emoji set, built once by init().
package com.yy.hiyo.emotion.base.emoji;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EmojiManager {
    public static final EmojiManager INSTANCE = new EmojiManager();

    private final List<String> emojis = new ArrayList<>();
    private boolean inited;

    private EmojiManager() {
    }

    /** Builds the emoji set (the smileys block of Unicode); later calls do nothing. */
    public synchronized void init() {
        if (inited) {
            return;
        }
        for (int cp = 0x1F600; cp <= 0x1F64F; cp++) {
            emojis.add(new String(Character.toChars(cp)));
        }
        inited = true;
    }

    public synchronized boolean isInited() {
        return inited;
    }

    public synchronized List<String> getEmojis() {
        return Collections.unmodifiableList(new ArrayList<>(emojis));
    }
}
