// Stand-in for the login module's service interface (Facebook login and third-party account bind).
package com.yy.hiyo.login.base;

public interface ILoginService {
    /** Signs in with Facebook; the callback hears how it ended. */
    void facebookLogin(IFacebookLoginCallback callback);

    /** Binds a third-party account (type: the platform) to the signed-in account. */
    void bindThirdPartyAccount(int type, IBindThirdPartyAccountCallBack callback);
}
