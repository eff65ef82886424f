package ru.pelraro.cloud.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Shows the names of the gallery folders chosen for auto upload. */
public class BucketsTextView extends AppCompatTextView {

    public BucketsTextView(Context context) {
        super(context);
    }

    public BucketsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BucketsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
