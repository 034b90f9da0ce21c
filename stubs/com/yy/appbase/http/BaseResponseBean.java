// Stand-in for the app's http response envelope (code, message, data) from its servers.
package com.yy.appbase.http;

public class BaseResponseBean<T> {
    public int code = -1;
    public String message;
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }
}
