/*
 * Wraps an inflated layout whose root is a FrameLayout holding a child FrameLayout and a WebView,
 * and exposes all three as fields. The inflate overloads build the view tree and pass it to bind,
 * which looks up both children and throws if either is missing, so a binding only exists when all
 * three views are present.
 */
package ru.pelraro.id.ext.oauth.yandex.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

public final class MailIdActivityYandexOauthBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout container;
    public final WebView webView;

    private MailIdActivityYandexOauthBinding(FrameLayout rootView, FrameLayout container, WebView webView) {
        this.rootView = rootView;
        this.container = container;
        this.webView = webView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static MailIdActivityYandexOauthBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static MailIdActivityYandexOauthBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflation always passes false for attaching, so the parent only supplies layout
        // parameters; attachment happens once, explicitly, below.
        View view = layoutInflater.inflate(ru.pelraro.cloud.R.layout.mail_id_activity_yandex_oauth, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static MailIdActivityYandexOauthBinding bind(View view) {
        // id holds the last id looked up, so the exception names whichever child is missing:
        // container if the first lookup fails, webView if the second does.
        int id = ru.pelraro.cloud.R.id.container;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            id = ru.pelraro.cloud.R.id.webView;
            WebView webView = (WebView) ViewBindings.findChildViewById(view, id);
            if (webView != null) {
                return new MailIdActivityYandexOauthBinding((FrameLayout) view, frameLayout, webView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
