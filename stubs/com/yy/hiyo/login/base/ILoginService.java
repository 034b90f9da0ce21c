// Stand-in for the login module's service interface (Facebook login).
package com.yy.hiyo.login.base;

public interface ILoginService {
    /** Signs in with Facebook; the callback hears how it ended. */
    void facebookLogin(IFacebookLoginCallback callback);
}
