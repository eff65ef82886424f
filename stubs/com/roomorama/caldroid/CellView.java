// Stand-in for caldroid (com.roomorama.caldroid): the served 3.0.1 is built on the old support library, not androidx.
// A calendar cell: a TextView that the app's font cells extend.
package com.roomorama.caldroid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CellView extends TextView {

    public CellView(Context context) {
        super(context);
    }

    public CellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
