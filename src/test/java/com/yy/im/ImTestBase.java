/*
 * Base for Robolectric UI tests of the IM module. Before each test it cancels delayed
 * YYTaskExecutor work. It then uses reflection to empty the static collections of a fixed set of
 * framework classes, and those inside com.yy objects they hold, and resets their non-final static
 * booleans. Last, it sets the application context and signs in ME. Tests start the launcher with
 * start(), drive the main looper with idle() or await(), and find views with shown().
 */
package com.yy.im;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.appsflyer.AppsFlyerHelper;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.push.tips.PushPermissionTipManager;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.env.RuntimeContext;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.SystemUtils;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.NotificationCenter;
import com.yy.hiyo.im.ImRepository;
import com.yy.hiyo.im.UidUtils;
import com.yy.im.ui.window.ChatSessionPageWindow;
import com.yy.im.viewmodel.ChatSessionViewModel;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;

/**
 * Robolectric keeps static state between tests: each test starts from empty registries and no delayed
 * background work of an earlier test, as a fresh process would, with user 1001 signed in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ImTestBase {
    protected static final long ME = 1001;

    @Before
    public void resetProcess() throws Exception {
        // The private static field is read by name; if DELAYED is renamed, every test fails here
        // with NoSuchFieldException.
        Field delayed = YYTaskExecutor.class.getDeclaredField("DELAYED");
        delayed.setAccessible(true);
        for (Set<Future<?>> runs : ((Map<?, Set<Future<?>>>) delayed.get(null)).values()) {
            for (Future<?> run : runs) {
                // cancel(false) stops tasks that have not started, without interrupting a running
                // one.
                run.cancel(false);
            }
        }
        for (Class<?> c : new Class<?>[]{NotificationCenter.class, MsgDispatcher.class, ServiceManagerProxy.class,
                KvoModuleManager.class, HiidoStatis.class, AppsFlyerHelper.class, PushPermissionTipManager.class,
                SystemUtils.class, YYTaskExecutor.class, ImRepository.class, UidUtils.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    // Only non-final boolean statics are reset to false. Everything else goes to
                    // clear(), which only empties containers and leaves other values as they are.
                    if (f.getType() == boolean.class && !Modifier.isFinal(f.getModifiers())) {
                        f.setBoolean(null, false);
                    } else {
                        // With deep set, a static com.yy object has its own instance fields
                        // cleared, one level down.
                        clear(f.get(null), true);
                    }
                }
            }
        }
        // Set each test to the current Robolectric application, since Robolectric builds a new one
        // per test.
        RuntimeContext.sApplicationContext = RuntimeEnvironment.getApplication();
        AccountUtil.setUid(ME);
    }

    private static void clear(Object o, boolean deep) throws IllegalAccessException {
        // For example, a static HashMap is emptied in place. A static com.yy singleton with a List
        // field has that list emptied, but a com.yy object nested inside it is left alone because
        // deep is false there.
        if (o instanceof Collection) {
            ((Collection<?>) o).clear();
        } else if (o instanceof Map) {
            ((Map<?, ?>) o).clear();
        } else if (o instanceof SparseArray) {
            ((SparseArray<?>) o).clear();
        } else if (deep && o != null && o.getClass().getName().startsWith("com.yy")) {
            for (Field f : o.getClass().getDeclaredFields()) {
                // Only instance fields are visited; the object's class statics are left as they
                // are.
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    clear(f.get(o), false);
                }
            }
        }
    }

    protected static ImLauncherActivity start() {
        // setup() takes the activity through create, start, resume and visible; idle() then runs
        // the main-thread work that posted.
        ImLauncherActivity activity = Robolectric.buildActivity(ImLauncherActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs main-thread work until the condition holds; background threads get up to 15 s. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Each round runs queued main-thread tasks, then sleeps 10 ms so other threads can post
        // results.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        // A last idle and check, so a timeout fails the assertion instead of returning quietly.
        idle();
        assertTrue(condition.getAsBoolean());
    }

    /** The chats page's session view model. */
    protected static ChatSessionViewModel chatsViewModel(Activity activity) throws Exception {
        // Reads the private sessionViewModel of the first shown ChatSessionPageWindow; if the
        // chats page is not shown, get(0) throws.
        Field f = ChatSessionPageWindow.class.getDeclaredField("sessionViewModel");
        f.setAccessible(true);
        return (ChatSessionViewModel) f.get(shown(activity.getWindow().getDecorView(), ChatSessionPageWindow.class).get(0));
    }

    /** Every shown view of the tree that is an instance of the class. */
    protected static <T extends View> List<T> shown(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // An invisible or gone view hides its whole subtree, so the walk stops there. The order is
        // depth-first, with each parent before its children.
        if (root.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(shown(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
