// Stand-in for the app's web service: opens each page with an ACTION_VIEW intent.
package com.yy.appbase.service;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.yy.base.env.RuntimeContext;
import com.yy.webservice.WebEnvSettings;

public class WebServiceStandIn implements IWebService {
    private static final String TAG = "WebService";

    @Override
    public void loadUrl(WebEnvSettings settings) {
        if (settings == null || settings.url == null || settings.url.isEmpty()) {
            return;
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
}
