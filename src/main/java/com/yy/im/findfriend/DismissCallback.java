/*
 * Declares a single dismiss() hook for implementers to close something.
 */
package com.yy.im.findfriend;

public interface DismissCallback {
    void dismiss();
}
