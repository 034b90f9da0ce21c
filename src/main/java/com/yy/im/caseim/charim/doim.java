package com.yy.im.caseim.charim;

/**
 * Tracks when the chats page is shown and hidden.
 */
public class doim {
    private static boolean shown;
    private static int showTimes;

    /**
     * The page is shown.
     */
    public static void doim() {
        shown = true;
        showTimes++;
    }

    /**
     * The page is hidden.
     */
    public static void ifim() {
        shown = false;
    }

    /**
     * True once the page is shown again after its first show: the recommend entrance is offered on
     * the first show only.
     */
    public static boolean forim() {
        return showTimes > 1;
    }

    public static boolean isShown() {
        return shown;
    }
}
