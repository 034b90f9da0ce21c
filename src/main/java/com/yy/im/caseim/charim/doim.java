package com.yy.im.caseim.charim;

/**
 * Counts the shows of the chats page; a hide changes nothing.
 */
public class doim {
    private static int showTimes;

    /**
     * The page is shown.
     */
    public static void doim() {
        showTimes++;
    }

    /**
     * The page is hidden.
     */
    public static void ifim() {
    }

    /**
     * True once the page is shown again after its first show: the recommend entrance is offered on
     * the first show only.
     */
    public static boolean forim() {
        return showTimes > 1;
    }
}
