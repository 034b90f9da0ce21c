// Stand-in for the app's module manager: holds modules, their data and the init-environment callbacks.
package com.yy.appbase.kvomodule;

import com.yy.base.event.kvo.KvoSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class KvoModuleManager {
    public interface InitEnvCallback {
        void onInitEnv();
    }

    private static final ConcurrentHashMap<Class<?>, Object> MODULES = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<Class<?>, KvoSource> MODULE_DATA = new ConcurrentHashMap<>();
    private static final List<InitEnvCallback> PENDING = new ArrayList<>();
    private static boolean inited;

    public static void registerModule(Class<?> moduleClass, Object module) {
        if (module == null) {
            MODULES.remove(moduleClass);
        } else {
            MODULES.put(moduleClass, module);
        }
    }

    public static Object getModule(Class<?> moduleClass) {
        return moduleClass == null ? null : MODULES.get(moduleClass);
    }

    public static void registerModuleData(Class<?> moduleClass, KvoSource data) {
        if (data == null) {
            MODULE_DATA.remove(moduleClass);
        } else {
            MODULE_DATA.put(moduleClass, data);
        }
    }

    public static KvoSource getModuleData(Class<?> moduleClass) {
        return moduleClass == null ? null : MODULE_DATA.get(moduleClass);
    }

    public static boolean isKvoInitEnved() {
        synchronized (PENDING) {
            return inited;
        }
    }

    /**
     * Runs the callback when the environment is initialized: at once (on this thread) if it
     * already is, else from {@link #initEnv()}.
     */
    public static void addInitEnvCallback(InitEnvCallback callback) {
        if (callback == null) {
            return;
        }
        synchronized (PENDING) {
            if (!inited) {
                PENDING.add(callback);
                return;
            }
        }
        callback.onInitEnv();
    }

    /**
     * Marks the environment initialized and runs the waiting callbacks in the order they were
     * added, on this thread. Later calls do nothing.
     */
    public static void initEnv() {
        List<InitEnvCallback> callbacks;
        synchronized (PENDING) {
            if (inited) {
                return;
            }
            inited = true;
            callbacks = new ArrayList<>(PENDING);
            PENDING.clear();
        }
        for (InitEnvCallback callback : callbacks) {
            callback.onInitEnv();
        }
    }
}
