/*
 * Checks how a public session groups other sessions on the chats page. The test puts sessions with
 * put, starts the activity and taps a public session's row. It then checks that session's window:
 * its title, its rows and its list's child count. Last, it presses the title bar's left button and
 * checks that the page returns and whether a clear message was sent.
 */
package com.yy.im.ui.window;

import static com.yy.im.ui.window.ChatsPageTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.ViewGroup;

import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.MsgDispatcher;
import com.yy.im.ImTestBase;
import com.yy.im.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class PublicSessionWindowTest extends ImTestBase {
    /**
     * Takes the first PublicSessionWindow under the root, so it throws if none is shown.
     */
    private static SimpleTitleBar bar(Activity a) {
        return shown(root(a), PublicSessionWindow.class).get(0).findViewById(R.id.dR);
    }

    /**
     * Child count of view B in the shown window: 1 while it lists rows, 0 when it has none.
     */
    private static int listCount(Activity a) {
        return ((ViewGroup) shown(root(a), PublicSessionWindow.class).get(0).findViewById(R.id.B)).getChildCount();
    }

    @Test
    public void publicSessionOpensItsListAndBackReturns() {
        // An array so that the lambda below can raise the count. A local it captures must be
        // effectively final.
        int[] cleared = {0};
        // Counts clear messages. Leaving g's window sends one, and leaving p's window sends none.
        MsgDispatcher.getInstance().registerMessage(BaseMsgDef.MSG_CLEAR_AUTO_DOWNLOAD_GAMEID, m -> cleared[0]++);
        // x and y name g as their group, so they show only inside g's window. h is passed true and
        // shows nowhere. x's 3 shows in its row as "tx sx 3".
        put("g", 102, 0, false, null);
        put("x", 0, 3, false, "g");
        put("y", 0, 0, false, "g");
        put("h", 0, 0, true, "g");
        put("p", 101, 0, false, null);
        Activity a = start();
        assertEquals(Arrays.asList("tg sg", "tp sp"), rows(a));
        tap(a, "tg");
        assertEquals("eq", bar(a).getTitleView().getText().toString());
        assertEquals(Arrays.asList("tx sx 3", "ty sy"), rows(a));
        assertEquals(1, listCount(a));
        bar(a).getLeftBtn().performClick();
        assertTrue(shown(root(a), PublicSessionWindow.class).isEmpty());
        assertEquals(Arrays.asList("tg sg", "tp sp"), rows(a));
        assertEquals(1, cleared[0]);
        tap(a, "tp");
        assertEquals("dG", bar(a).getTitleView().getText().toString());
        assertEquals(0, listCount(a));
        assertEquals(Collections.emptyList(), rows(a));
        // p's window listed no rows, and going back from it lands on the chats page window.
        bar(a).getLeftBtn().performClick();
        assertEquals(1, shown(root(a), ChatSessionPageWindow.class).size());
        assertEquals(1, cleared[0]);
    }
}
