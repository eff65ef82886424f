package ru.pelraro.cloud.ui.viewer.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame that holds the viewer's web view. */
public class WebViewWrapperFrameLayout extends FrameLayout {

    public WebViewWrapperFrameLayout(Context context) {
        super(context);
    }

    public WebViewWrapperFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewWrapperFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
