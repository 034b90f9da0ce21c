// Stand-in for the emotion module's hot emoji entry.
package com.yy.hiyo.emotion.base.hotemoji;

public class HotEmojiItem {
}
