// Stand-in for the app's ServiceManagerProxy: a real registry of app services by interface.
package com.yy.appbase.service;

import java.util.concurrent.ConcurrentHashMap;

public final class ServiceManagerProxy {
    private static final IServiceManager INSTANCE = new Registry();

    public static IServiceManager getInstance() {
        return INSTANCE;
    }

    public static <T> T getService(Class<T> clazz) {
        return INSTANCE.getService(clazz);
    }

    private static final class Registry implements IServiceManager {
        private final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<>();

        @Override
        public <T> T getService(Class<T> clazz) {
            if (clazz == null) {
                return null;
            }
            return clazz.cast(services.get(clazz));
        }

        @Override
        public <T> void setService(Class<T> clazz, T service) {
            if (clazz == null) {
                return;
            }
            if (service == null) {
                services.remove(clazz);
            } else {
                services.put(clazz, service);
            }
        }
    }
}
