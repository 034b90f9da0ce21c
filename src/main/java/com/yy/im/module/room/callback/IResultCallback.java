package com.yy.im.module.room.callback;

/**
 * Answers an asynchronous request with its result.
 */
public interface IResultCallback<T> {
    void onResult(T value);
}
