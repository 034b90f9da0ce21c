// Stand-in for the app's avatar utils: the default avatar drawable by sex.
package com.yy.appbase.ui.utils;

import com.yy.hiyo.im.base.R;

public final class AvatarUtils {
    /** sex 0 female, 1 male (others: male). */
    public static int getDefaultAvatar(int sex) {
        return sex == 0 ? R.drawable.default_avatar_female : R.drawable.default_avatar_male;
    }
}
