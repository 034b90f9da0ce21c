/*
 * Registers an InitEnvListener with KvoModuleManager when run, so the controller's items are built
 * once the environment is ready.
 */
package com.yy.im.findfriend;

import com.yy.appbase.kvomodule.KvoModuleManager;

class InitEnvTask implements Runnable {
    InitEnvTask(FindFriendController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        KvoModuleManager.addInitEnvCallback(new InitEnvListener(this));
    }

    final FindFriendController owner;
}
