// Stand-in for the IM base module's title bar listener.
package com.yy.hiyo.im.base;

import android.view.View;

public interface ITitleBarListener {
    void onLeftBtnClick(View view);

    void onRightBtnClick(View view);
}
