// Stand-in for the app's honor service: head-frame urls by type and users' observable head-frame types.
package com.yy.appbase.service;

import com.yy.appbase.kvo.HeadFrameType;

import java.util.HashMap;
import java.util.Map;

public class HonorServiceStandIn implements IHonorService {
    private final Map<Integer, String> frameUrls = new HashMap<>();
    private final Map<Long, HeadFrameType> userFrames = new HashMap<>();

    public void putHeadFrameUrl(int headFrameType, String url) {
        synchronized (frameUrls) {
            frameUrls.put(headFrameType, url);
        }
    }

    /** Sets the user's head-frame type; bindings on "headFrameType" hear the change. */
    public void putUserHeadFrame(long uid, long headFrameType) {
        getHeadFrameType(uid).setValue("headFrameType", headFrameType);
    }

    @Override
    public String getHeadFrameUrlFromCache(int headFrameType) {
        synchronized (frameUrls) {
            return frameUrls.get(headFrameType);
        }
    }

    @Override
    public HeadFrameType getHeadFrameType(long uid) {
        synchronized (userFrames) {
            HeadFrameType type = userFrames.get(uid);
            if (type == null) {
                type = new HeadFrameType();
                userFrames.put(uid, type);
            }
            return type;
        }
    }
}
