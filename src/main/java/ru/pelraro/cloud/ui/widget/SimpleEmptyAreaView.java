package ru.pelraro.cloud.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ru.pelraro.cloud.R;

/**
 * Placeholder shown when a list has nothing to show: an icon and a text, which the screen fills.
 */
public class SimpleEmptyAreaView extends FrameLayout {

    public SimpleEmptyAreaView(Context context) {
        super(context);
    }

    public SimpleEmptyAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleEmptyAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SimpleEmptyAreaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ImageView getIcon() {
        return findViewById(2131428634);
    }

    public TextView getText() {
        return findViewById(R.id.text);
    }
}
