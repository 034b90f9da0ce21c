// Stand-in for the app's framework (dialog manager).
package com.yy.framework.core.ui.dialog.frame;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.base.logger.MLog;
import com.yy.framework.core.ui.dialog.popmenu.ButtonItem;

import java.util.List;

/** Shows one dialog at a time for its context. */
public class DialogLinkManager {
    private final Context context;
    private Dialog dialog;

    public DialogLinkManager(Context context) {
        this.context = context;
    }

    /**
     * A popup at the bottom of the screen with one row per item (a tap runs the item's listener),
     * then, when {@code showCancel}, a cancel row that closes it. {@code canceledOnTouchOutside}:
     * a touch outside closes it.
     */
    public void showCommonPopupDialog(List<ButtonItem> items, boolean showCancel, boolean canceledOnTouchOutside) {
        dismissDialog();
        final Dialog d = new Dialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        if (items != null) {
            for (final ButtonItem item : items) {
                TextView row = new TextView(context);
                row.setText(item.getText());
                row.setGravity(Gravity.CENTER);
                row.setPadding(pad, pad, pad, pad);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getListener() != null) {
                            item.getListener().onClick();
                        }
                    }
                });
                content.addView(row, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        if (showCancel) {
            TextView cancel = new TextView(context);
            cancel.setText(android.R.string.cancel);
            cancel.setGravity(Gravity.CENTER);
            cancel.setPadding(pad, pad, pad, pad);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                }
            });
            content.addView(cancel, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        d.setContentView(content);
        d.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = d.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        dialog = d;
        try {
            d.show();
        } catch (RuntimeException e) {
            // A context that is not an activity cannot show a dialog.
            MLog.error("DialogLinkManager", e);
            dialog = null;
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
