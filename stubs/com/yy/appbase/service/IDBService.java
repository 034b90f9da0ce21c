// Stands in for the app's DB service (com.yy.appbase.service): the stored tables of each user.
package com.yy.appbase.service;

import com.yy.appbase.data.BaseDBBean;
import com.yy.appbase.data.MyBox;

public interface IDBService {
    /**
     * The box of that bean class for the current user (AccountUtil.getUid()).
     */
    MyBox boxForCurUser(Class<? extends BaseDBBean> beanClass);
}
