// Stand-in for the IM module's repository and its server's nick search: pages over the users the user info stand-in holds.
package com.yy.hiyo.im;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.http.BaseResponseBean;
import com.yy.appbase.http.INetRespCallback;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.service.UserInfoServiceStandIn;
import com.yy.base.event.kvo.KvoSource;
import com.yy.base.taskexecutor.YYTaskExecutor;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The nick search answers on the main thread, as the server does, in JSON that is read into the callback's data type:
 * {@code {"code":0,"message":"ok","data":{"doim":[{"uid":1,"vid":2,"name":"..","avatarUrl":"..",
 * "sex":1,"address":".."}]}}}: the users whose nick contains the keyword (ignoring case), in the
 * order the user stand-in holds them, from {@code offset}, at most {@code limit}. A blank keyword
 * or a bad range gets code 400.
 */
public final class ImRepository {
    public static final String SEARCH_URL = "im/search/nick";

    private static volatile boolean noAnswer;

    /** The requests the server has taken, oldest first: "nick,offset,limit" as asked. */
    public static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<String>());

    private static final Gson GSON = new GsonBuilder()
        .addDeserializationExclusionStrategy(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return KvoSource.class.isAssignableFrom(f.getDeclaredClass())
                    || f.getDeclaredClass().getName().startsWith("android.");
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        })
        .create();

    private ImRepository() {
    }

    /**
     * While set, the server takes requests but never answers them (as when it is unreachable
     * without the connection failing).
     */
    public static void setNoAnswer(boolean on) {
        noAnswer = on;
    }

    public static <T> void searchFriendsWithNick(String nick, int offset, int limit, final INetRespCallback<T> callback) {
        if (callback == null) {
            return;
        }
        REQUESTS.add(nick + "," + offset + "," + limit);
        if (noAnswer) {
            return;
        }
        final String keyword = nick == null ? "" : nick.trim().toLowerCase(Locale.ROOT);
        final JsonObject body = new JsonObject();
        if (keyword.isEmpty() || offset < 0 || limit <= 0) {
            body.addProperty("code", 400);
            body.addProperty("message", "bad request");
        } else {
            List<UserInfoBean> matches = new ArrayList<>();
            IUserInfoService service = ServiceManagerProxy.getService(IUserInfoService.class);
            if (service instanceof UserInfoServiceStandIn) {
                for (UserInfoBean user : ((UserInfoServiceStandIn) service).getUsers()) {
                    String userNick = user.getNick();
                    if (userNick != null && userNick.toLowerCase(Locale.ROOT).contains(keyword)) {
                        matches.add(user);
                    }
                }
            }
            JsonArray page = new JsonArray();
            for (int i = offset; i < matches.size() && i < offset + limit; i++) {
                UserInfoBean user = matches.get(i);
                JsonObject item = new JsonObject();
                item.addProperty("uid", user.getUid());
                item.addProperty("vid", user.getVid());
                item.addProperty("name", user.getNick());
                item.addProperty("avatarUrl", user.getAvatar());
                item.addProperty("sex", user.getSex());
                item.addProperty("address", user.getLastLoginLocation());
                page.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("doim", page);
            body.addProperty("code", 0);
            body.addProperty("message", "ok");
            body.add("data", data);
        }
        final Type dataType = dataTypeOf(callback);
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                BaseResponseBean<T> response = new BaseResponseBean<>();
                response.code = body.get("code").getAsInt();
                response.message = body.get("message").getAsString();
                if (body.has("data") && dataType != null) {
                    response.data = GSON.fromJson(body.get("data"), dataType);
                }
                callback.onResponse(SEARCH_URL, response, response.code);
            }
        });
    }

    /** The T of the callback's INetRespCallback<T>, as its class declares it. */
    private static Type dataTypeOf(Object callback) {
        for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == INetRespCallback.class) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
        }
        return null;
    }
}
