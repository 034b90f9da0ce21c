// Stand-in for the IM base module's Facebook friends service interface (sign-in side).
package com.yy.hiyo.im.base;

public interface IFBService {
    /** The Facebook friends of the signed-in account (those not already among the contacts). */
    void getFBFriendListWithoutContacts(OnGetFbFriendWithoutContactCallback callback);
}
