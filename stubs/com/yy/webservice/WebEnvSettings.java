// Stand-in for the app's web page settings (web service module).
package com.yy.webservice;

public class WebEnvSettings {
    public String url;
}
