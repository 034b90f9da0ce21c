// Stand-in for the app's JSON utilities (base module).
package com.yy.base.utils.json;

import com.google.gson.Gson;
import com.yy.base.logger.MLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonParser {
    private static final Gson GSON = new Gson();

    private JsonParser() {
    }

    /** The JSON object in the text; throws for null or malformed text. */
    public static JSONObject obtainJSONObject(String json) throws JSONException {
        if (json == null) {
            throw new JSONException("null json");
        }
        return new JSONObject(json);
    }

    /** The text read into the class with Gson, or null when it cannot be read. */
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
