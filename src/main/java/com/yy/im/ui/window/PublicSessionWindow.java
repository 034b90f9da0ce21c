/*
 * Shows a list of public sessions in its own window, titled by whether the given session is a
 * GamePublicSession, another PublicSession, or neither, in which case no title is set. A session
 * list component is bound to the given LiveData. An observer tied to the context's lifecycle puts
 * the list view in the container only while the list has entries. Detaching removes the observer,
 * detaches the component and drops the container.
 */
package com.yy.im.ui.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.utils.ResourceUtils;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.ui.DefaultWindow;
import com.yy.framework.core.ui.UICallBacks;
import com.yy.im.R;
import com.yy.im.model.ChatSession;
import com.yy.im.model.GamePublicSession;
import com.yy.im.model.PublicSession;
import com.yy.im.tryim.SessionListCallback;
import com.yy.im.tryim.SessionListConfig;
import com.yy.im.ui.component.SessionListComponent;

import java.util.List;

/**
 * @Description: 公共会话列表窗口
 */
public class PublicSessionWindow extends DefaultWindow {
    private SessionListComponent sessionListComponent;
    private MutableLiveData<List<ChatSession>> sessionsLiveData;

    private YYFrameLayout containerLayout;
    private ChatSession session;

    public PublicSessionWindow(Context context, final UICallBacks callbacks, SessionListCallback sessionCallback, MutableLiveData<List<ChatSession>> sessionsLiveData, ChatSession session, SessionListConfig sessionConfig) {
        super(context, callbacks, "GamePublicSession");
        // The layout must be inflated into the base layer before the findViewById calls below can
        // find the title bar and container.
        LayoutInflater.from(context).inflate(R.layout.j, getBaseLayer());

        SimpleTitleBar titleBar = findViewById(R.id.dR);
        titleBar.setLeftBtn(R.drawable.C, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callbacks != null) {
                    callbacks.onWindowExitEvent(true);
                }
            }
        });
        this.session = session;
        if (session instanceof GamePublicSession) {
            titleBar.setLeftTitle(ResourceUtils.getString(R.string.eq));
        } else if (session instanceof PublicSession) {
            titleBar.setLeftTitle(ResourceUtils.getString(R.string.dG));
        }

        this.sessionsLiveData = sessionsLiveData;
        containerLayout = findViewById(R.id.B);
        sessionListComponent = new SessionListComponent(context, containerLayout, sessionCallback, this.sessionsLiveData, sessionConfig, ((ImModule) KvoModuleManager.getModule(ImModule.class)).getSessionMsgUIMapper(1), 1);
        // The context must be a LifecycleOwner. This cast throws ClassCastException otherwise.
        this.sessionsLiveData.observe((LifecycleOwner) context, sessionsObserver);
    }

    private Observer<List<ChatSession>> sessionsObserver = new Observer<List<ChatSession>>() {
        @Override
        public void onChanged(@Nullable List<ChatSession> chatSessions) {
            // containerLayout is null after onDetached, so changes that arrive later are ignored.
            if (containerLayout == null) {
                return;
            }
            // The container is cleared on every change, so a null or empty list leaves it blank
            // and a non-empty list re-adds the single list view.
            containerLayout.removeAllViews();
            if (chatSessions != null && !chatSessions.isEmpty()) {
                containerLayout.addView(sessionListComponent.getView());
            }
        }
    };

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public void onDetached() {
        super.onDetached();

        if (sessionsLiveData != null) {
            sessionsLiveData.removeObserver(sessionsObserver);
            // Nulling the reference makes a second onDetached skip the removal.
            sessionsLiveData = null;
        }
        if (sessionListComponent != null) {
            sessionListComponent.onDetach();
        }
        containerLayout = null;
        // Only GamePublicSession sessions send the clear message when the window is detached.
        if (session instanceof GamePublicSession) {
            // The clear message is sent on every detach of a game-session window.
            MsgDispatcher.getInstance().sendMessage(BaseMsgDef.MSG_CLEAR_AUTO_DOWNLOAD_GAMEID);
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();

        if (sessionListComponent != null) {
            // Re-attaches the component, which onDetached had detached.
            sessionListComponent.onAttach();
        }
    }
}
