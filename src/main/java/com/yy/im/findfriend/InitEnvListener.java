/*
 * Waits for the KVO module environment to be ready, then has the task's controller build its
 * items.
 */
package com.yy.im.findfriend;

import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.base.taskexecutor.YYTaskExecutor;

class InitEnvListener implements KvoModuleManager.InitEnvCallback {

    @Override
    public void onInitEnv() {
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Submitted through YYTaskExecutor.execute rather than called directly inside the
                // environment callback.
                task.owner.createItems();
            }
        });
    }

    final InitEnvTask task;

    InitEnvListener(InitEnvTask task) {
        this.task = task;
    }
}
