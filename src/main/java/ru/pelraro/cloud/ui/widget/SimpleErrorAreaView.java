package ru.pelraro.cloud.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Placeholder shown when loading failed: an icon, a title, a supporting text and an action
 * (e.g. retry) below them.
 */
public class SimpleErrorAreaView extends FrameLayout {

    public SimpleErrorAreaView(Context context) {
        super(context);
    }

    public SimpleErrorAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleErrorAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageView getIcon() {
        return findViewById(2131428730);
    }

    public TextView getText() {
        return findViewById(2131428732);
    }

    public TextView getSupportText() {
        return findViewById(2131428731);
    }

    public TextView getButton() {
        return findViewById(2131428729);
    }
}
