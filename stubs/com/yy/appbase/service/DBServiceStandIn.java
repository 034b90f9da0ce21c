// Stands in for the app's DB service (com.yy.appbase.service): keeps each user's boxes in memory.
package com.yy.appbase.service;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.data.BaseDBBean;
import com.yy.appbase.data.MyBox;

import java.util.HashMap;
import java.util.Map;

public class DBServiceStandIn implements IDBService {
    private final Map<String, MyBox> boxes = new HashMap<>();

    /**
     * One box per bean class and uid, made on first use; rows go in through the box's
     * insertOrUpdate.
     */
    @Override
    public synchronized MyBox boxForCurUser(Class<? extends BaseDBBean> beanClass) {
        String key = beanClass.getName() + "#" + AccountUtil.getUid();
        MyBox box = boxes.get(key);
        if (box == null) {
            box = new MyBox<>();
            boxes.put(key, box);
        }
        return box;
    }
}
