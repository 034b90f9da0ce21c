// Stands in for the app's DB module (com.yy.appbase.data): one table of rows, kept in memory.
package com.yy.appbase.data;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MyBox<T extends BaseDBBean> {
    public interface IGetItemsCallBack<T> {
        void onLoaded(ArrayList<T> arrayList);
    }

    private final List<T> rows = new ArrayList<>();

    /**
     * Answers on the main thread with a copy of the rows as they are when the answer runs.
     */
    public void getAll(final IGetItemsCallBack<T> callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ArrayList<T> copy;
                synchronized (rows) {
                    copy = new ArrayList<>(rows);
                }
                callBack.onLoaded(copy);
            }
        });
    }

    public void insertOrUpdate(T row) {
        synchronized (rows) {
            int at = indexOf(row);
            if (at >= 0) {
                rows.set(at, row);
            } else {
                rows.add(row);
            }
        }
    }

    public void remove(T row) {
        synchronized (rows) {
            int at = indexOf(row);
            if (at >= 0) {
                rows.remove(at);
            }
        }
    }

    private int indexOf(T row) {
        Object index = row.getIndex();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getIndex().equals(index)) {
                return i;
            }
        }
        return -1;
    }
}
