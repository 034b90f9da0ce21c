/*
 * Boots the IM module in its own activity. onCreate sets the global application context, builds
 * one Environment, and fills the shared service manager and KvoModuleManager. It then builds the
 * controllers and shows the chats page. The order matters: modules and services are registered and
 * initEnv runs before any controller exists. ChatSessionController.openChatsPage casts
 * KvoModuleManager.getModule(ImModule.class) and calls it, so ImModule must already be registered
 * by then. Back navigation pops windows from the Environment's window manager until one is left.
 */
package com.yy.im;

import android.os.Bundle;

import androidx.core.app.ComponentActivity;

import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.kvomodule.module.PlatformPermissionModule;
import com.yy.appbase.kvomodule.module.PlatformPermissionModuleStandIn;
import com.yy.appbase.kvomodule.module.UserInfoModule;
import com.yy.appbase.kvomodule.module.UserInfoModuleStandIn;
import com.yy.appbase.service.DBServiceStandIn;
import com.yy.appbase.service.HonorServiceStandIn;
import com.yy.appbase.service.IDBService;
import com.yy.appbase.service.IHonorService;
import com.yy.appbase.service.IServiceManager;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.IWebService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.service.UserInfoServiceStandIn;
import com.yy.appbase.service.WebServiceStandIn;
import com.yy.base.env.RuntimeContext;
import com.yy.framework.core.Environment;
import com.yy.framework.core.ui.AbstractWindowManager;
import com.yy.hiyo.game.service.GameInfoServiceStandIn;
import com.yy.hiyo.game.service.IGameInfoService;
import com.yy.hiyo.im.base.FBServiceStandIn;
import com.yy.hiyo.im.base.IFBService;
import com.yy.hiyo.im.base.INTSessionService;
import com.yy.hiyo.login.base.ILoginService;
import com.yy.hiyo.login.base.LoginServiceStandIn;
import com.yy.hiyo.relation.base.IRelationService;
import com.yy.hiyo.relation.base.RelationServiceStandIn;
import com.yy.hiyo.relation.base.blacklist.BlacklistServiceStandIn;
import com.yy.hiyo.relation.base.blacklist.IBlacklistService;
import com.yy.im.findfriend.FindFriendController;
import com.yy.im.module.room.OfficialRoomController;
import com.yy.im.newim.ImReceiveController;
import com.yy.im.nt.NTSessionService;
import com.yy.im.session.ImModuleImpl;

/**
 * The start: does the missing app's part (context, environment, the IM module and the stand-in
 * services and modules), creates the module's controllers and shows the chats page. A stand-in
 * already registered (say, a filled one) is kept; the IM module, its data and the session service
 * are always new.
 */
public class ImLauncherActivity extends ComponentActivity {
    /**
     * Created once in onCreate and handed to every controller built there; onBackPressed reads its
     * window manager.
     */
    private Environment environment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any service, module or controller is created, so later code that reads this
        // static field finds the application context.
        RuntimeContext.sApplicationContext = getApplicationContext();
        environment = new Environment(this);

        // The proxy's instance is shared, and putIfAbsent never replaces a service registered
        // earlier, so an object already set for an interface wins over the one passed here.
        IServiceManager services = ServiceManagerProxy.getInstance();
        putIfAbsent(services, IDBService.class, new DBServiceStandIn());
        putIfAbsent(services, IUserInfoService.class, new UserInfoServiceStandIn());
        putIfAbsent(services, IRelationService.class, new RelationServiceStandIn());
        putIfAbsent(services, IBlacklistService.class, new BlacklistServiceStandIn());
        putIfAbsent(services, IFBService.class, new FBServiceStandIn());
        putIfAbsent(services, ILoginService.class, new LoginServiceStandIn());
        putIfAbsent(services, IGameInfoService.class, new GameInfoServiceStandIn());
        putIfAbsent(services, IHonorService.class, new HonorServiceStandIn());
        putIfAbsent(services, IWebService.class, new WebServiceStandIn());

        // The permission module is registered together with the data object from its own
        // getData(); the user-info module below gets no data registration here.
        if (KvoModuleManager.getModule(PlatformPermissionModule.class) == null) {
            PlatformPermissionModuleStandIn permissionModule = new PlatformPermissionModuleStandIn();
            KvoModuleManager.registerModule(PlatformPermissionModule.class, permissionModule);
            KvoModuleManager.registerModuleData(PlatformPermissionModule.class, permissionModule.getData());
        }
        if (KvoModuleManager.getModule(UserInfoModule.class) == null) {
            KvoModuleManager.registerModule(UserInfoModule.class, new UserInfoModuleStandIn());
        }
        // Unlike the entries above, these three are not guarded by a lookup: each onCreate
        // registers a new ImModuleImpl, a new ImModuleData and a new NTSessionService.
        KvoModuleManager.registerModule(ImModule.class, new ImModuleImpl());
        KvoModuleManager.registerModuleData(ImModule.class, new ImModuleData());
        services.setService(INTSessionService.class, new NTSessionService());
        // Runs after every module and service above is registered and before any controller is
        // built.
        KvoModuleManager.initEnv();

        // Controllers are kept only where needed. Their constructors register for notifications or
        // messages, so SearchFriendController answers IM_POP_SEARCH_FRIENDS_PAGE and
        // FindFriendController answers OPEN_NEW_ADD_FRIENDS_PAGE. roomController goes to
        // ChatSessionController, which opens official sessions through it.
        new ImReceiveController(environment);
        OfficialRoomController roomController = new OfficialRoomController(environment);
        ChatSessionController chatSessionController = new ChatSessionController(environment, roomController);
        new SearchFriendController(environment);
        new FindFriendController(environment);
        // Called last, after SearchFriendController is registered, so the chats page's search
        // button posts to a listener that already exists.
        chatSessionController.openChatsPage();
    }

    /**
     * T ties the class key to the object's type, so a mismatched pair does not compile. The
     * service is set only when getService returns null for that key.
     */
    private static <T> void putIfAbsent(IServiceManager services, Class<T> clazz, T service) {
        if (services.getService(clazz) == null) {
            services.setService(clazz, service);
        }
    }

    /**
     * Back closes the top window; on the chats page it leaves.
     */
    @Override
    public void onBackPressed() {
        // A count above 1 means a window sits over the chats window, and popWindow(true) removes
        // the top one. With one window or none, the default back finishes the activity.
        AbstractWindowManager windowManager = environment.getWindowManager();
        if (windowManager.getWindowCount() > 1) {
            windowManager.popWindow(true);
        } else {
            super.onBackPressed();
        }
    }
}
