// Stand-in for the app's recyclable views (base module).
package com.yy.base.memoryrecycle.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class YYEditText extends EditText {
    public YYEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
