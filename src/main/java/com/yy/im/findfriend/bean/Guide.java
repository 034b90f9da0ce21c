/*
 * Describes one friend-finding guide; its int type picks a title and a description string from
 * resources each time they are read, so changing type changes both.
 */
package com.yy.im.findfriend.bean;

import androidx.annotation.IntDef;

import com.yy.base.utils.ResourceUtils;
import com.yy.im.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Guide {

    /**
     * FACEBOOK is 0, the int default, so a Guide whose type is never assigned resolves as
     * FACEBOOK.
     */
    public int type;

    @IntDef({Type.ACCOUNT, Type.FACEBOOK, Type.SMS, Type.PHONE_BOOK, Type.SHARE})
    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
        int ACCOUNT = 1;
        int FACEBOOK = 0;
        int SMS = 2;
        int PHONE_BOOK = 3;
        int SHARE = 4;
    }

    /**
     * ACCOUNT and SHARE both return R.string.K; any type outside the five constants returns an
     * empty string instead of null.
     */
    public String getTitle() {
        if (type == Type.FACEBOOK) {
            return ResourceUtils.getString(R.string.M);
        } else if(type == Type.ACCOUNT) {
            return ResourceUtils.getString(R.string.K);
        } else if (type == Type.SMS) {
            return ResourceUtils.getString(R.string.L);
        } else if (type == Type.PHONE_BOOK) {
            return ResourceUtils.getString(R.string.J);
        } else if (type == Type.SHARE) {
            return ResourceUtils.getString(R.string.K);
        }else {
            return "";
        }
    }

    /**
     * ACCOUNT and SHARE likewise share R.string.c; unknown types again yield an empty string.
     */
    public String getDesc() {
        if (type == Type.FACEBOOK) {
            return ResourceUtils.getString(R.string.O);
        } else if(type == Type.ACCOUNT) {
            return ResourceUtils.getString(R.string.c);
        } else if (type == Type.SMS) {
            return ResourceUtils.getString(R.string.N);
        } else if (type == Type.PHONE_BOOK) {
            return ResourceUtils.getString(R.string.synchronizedim);
        } else if (type == Type.SHARE) {
            return ResourceUtils.getString(R.string.c);
        }else {
            return "";
        }
    }
}
