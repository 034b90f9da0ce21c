// Stand-in for the app's http callback (answers of its servers).
package com.yy.appbase.http;

import okhttp3.Call;

public interface INetRespCallback<T> {
    void onResponse(String url, BaseResponseBean<T> response, int appCode);

    void onError(Call call, Exception e, int appCode);
}
