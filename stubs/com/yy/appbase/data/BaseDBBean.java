// Stands in for the app's DB module (com.yy.appbase.data): the base class of every stored row.
package com.yy.appbase.data;

public class BaseDBBean {
    /**
     * The row's identity in its box: rows with equal indexes are the same row. By default the
     * object itself.
     */
    public Object getIndex() {
        return this;
    }
}
