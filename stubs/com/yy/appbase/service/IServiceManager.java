// Stand-in for the app's service manager interface (the registry of app services).
package com.yy.appbase.service;

public interface IServiceManager {
    <T> T getService(Class<T> clazz);

    <T> void setService(Class<T> clazz, T service);
}
