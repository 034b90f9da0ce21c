package com.yy.im.caseim.charim;

/**
 * Counts the shows of the chats page; a hide changes nothing.
 */
public class PageShowCounter {
    private static int showTimes;

    /**
     * The page is shown.
     */
    public static void onShow() {
        showTimes++;
    }

    /**
     * The page is hidden.
     */
    public static void onHide() {
    }

    /**
     * True once the page is shown again after its first show: the recommend entrance is offered on
     * the first show only.
     */
    public static boolean hasShownBefore() {
        return showTimes > 1;
    }
}
