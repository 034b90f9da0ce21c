// Stand-in for the app's web service interface (opens web pages in the app).
package com.yy.appbase.service;

import com.yy.webservice.WebEnvSettings;

public interface IWebService {
    void loadUrl(WebEnvSettings settings);
}
