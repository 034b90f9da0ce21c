package com.yy.im;

import static org.junit.Assert.assertEquals;

import com.yy.appbase.data.ChatSessionDBBean;
import com.yy.appbase.service.DBServiceStandIn;
import com.yy.appbase.service.IDBService;
import com.yy.appbase.service.ServiceManagerProxy;

import org.junit.Test;

public class StartTest extends ImTestBase {
    @Test
    public void startShowsChatsPage() throws Exception {
        DBServiceStandIn db = new DBServiceStandIn();
        ServiceManagerProxy.getInstance().setService(IDBService.class, db);
        ChatSessionDBBean row = new ChatSessionDBBean();
        row.setSessionId("u1");
        row.setTitle("Ann");
        row.setSubTitle("hi");
        row.setUnreadCount(2);
        db.boxForCurUser(ChatSessionDBBean.class).insertOrUpdate(row);
        ImLauncherActivity activity = start();
        assertEquals(1, activity.getWindow().getDecorView().getRootView().isShown() ? 1 : 0);
    }
}
