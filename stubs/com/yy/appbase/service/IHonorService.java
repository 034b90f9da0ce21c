// Stand-in for the app's honor service interface (medals and avatar head frames).
package com.yy.appbase.service;

import com.yy.appbase.kvo.HeadFrameType;

public interface IHonorService {
    /** The url of the head frame of that type, from the cache; null when not cached. */
    String getHeadFrameUrlFromCache(int headFrameType);

    /** The observable head-frame type of the user (type 0 until known). */
    HeadFrameType getHeadFrameType(long uid);
}
