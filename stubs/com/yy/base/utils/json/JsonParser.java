// Stand-in for the app's JSON utilities (base module).
package com.yy.base.utils.json;

import com.google.gson.Gson;
import com.yy.base.logger.MLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonParser {
    private static final Gson GSON = new Gson();

    public static JSONObject obtainJSONObject(String json) throws JSONException {
        if (json == null) {
            throw new JSONException("null json");
        }
        return new JSONObject(json);
    }

    public static <T> T parseJsonObject(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (RuntimeException e) {
            MLog.error("JsonParser", e);
            return null;
        }
    }
}
