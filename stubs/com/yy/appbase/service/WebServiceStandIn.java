// Stand-in for the app's web service: opens each page with an ACTION_VIEW intent and keeps the urls it was asked to load.
package com.yy.appbase.service;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.yy.base.env.RuntimeContext;
import com.yy.webservice.WebEnvSettings;

import java.util.ArrayList;
import java.util.List;

public class WebServiceStandIn implements IWebService {
    private static final String TAG = "WebService";
    private final List<String> loadedUrls = new ArrayList<>();

    @Override
    public void loadUrl(WebEnvSettings settings) {
        if (settings == null || settings.url == null || settings.url.isEmpty()) {
            return;
        }
        synchronized (loadedUrls) {
            loadedUrls.add(settings.url);
        }
        Log.i(TAG, "loadUrl " + settings.url);
        if (RuntimeContext.sApplicationContext != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(settings.url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                RuntimeContext.sApplicationContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "no app can open " + settings.url);
            }
        }
    }

    /** The urls asked to load, oldest first. */
    public List<String> getLoadedUrls() {
        synchronized (loadedUrls) {
            return new ArrayList<>(loadedUrls);
        }
    }
}
