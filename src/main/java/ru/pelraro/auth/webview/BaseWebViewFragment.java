/*
 * Base for fragments that show a web page in the oauth_screen layout, leaving subclasses to build
 * and return the WebView. Back navigation, from the system or from the optional toolbar, goes
 * through onBackPressed to onNavigateBack to goBackInWebView, which steps back in the page history
 * and reports whether it could. initWebViewSafely wraps the subclass setup so that a
 * RuntimeException is logged and turned into a retry dialog instead of crashing the screen.
 */
package ru.pelraro.auth.webview;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import auth.sdk.res.R;

import ru.pelraro.auth.AuthConfig;
import ru.pelraro.auth.BaseAuthFragment;
import ru.pelraro.auth.BaseToolbarActivity;
import ru.pelraro.uikit.dialog.alert.AlertDialogBuilder;
import ru.pelraro.util.log.Log;

public abstract class BaseWebViewFragment extends BaseAuthFragment implements BaseToolbarActivity.NavigationListener {
    private final static Log log2 = Log.getLog(BaseWebViewFragment.class);
    /**
     * Read once when the class loads, so every instance shares the same configuration object.
     */
    private static AuthConfig authConfig = AuthConfig.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.oauth_screen, container, false);
    }

    protected abstract void initWebView(View view);

    abstract public WebView getWebView();

    /**
     * Adds a toolbar only when the configuration enables it; it is inserted at index 0 so it sits
     * above the rest of the content, which requires the view to be a ViewGroup.
     */
    protected void addToolbar(View view, String title) {
        if (authConfig.isWebViewToolbarEnabled()) {
            Toolbar toolbar = new Toolbar(getContext());
            toolbar.setTitle(title);
            toolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.text_inverse));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When there is no web history to go back through, the press is passed on to
                    // the activity.
                    if (!onBackPressed()) {
                        getActivity().onBackPressed();
                    }
                }
            });
            if(view != null) {
                ((ViewGroup) view).addView(toolbar, 0);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back presses and toolbar navigation share one path, so overriding onNavigateBack changes
        // both.
        return onNavigateBack();
    }

    protected boolean goBackInWebView() {
        WebView webView = getWebView();
        // Returns false when the WebView is missing or is on its first page, letting the caller
        // handle back itself.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public boolean onNavigateBack() {
        return goBackInWebView();
    }

    protected void initWebViewSafely(View view) {
        try {
            initWebView(view);
        } catch (RuntimeException e) {
            log2.e("Web view init error", e);
            // The view passed in must contain webview_container, which is looked up by the dialog
            // code.
            showInitErrorDialog(view);
        }
    }

    protected void showInitErrorDialog(final View view) {
        View containerView = view.findViewById(R.id.webview_container);
        containerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.caldroid_white));

        AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
        builder.setTitle(R.string.error_try_again_later);
        builder.setMessage(R.string.webview_inflate_failed);
        builder.setPositiveButton(R.string.repeat, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Retrying calls initWebViewSafely again, so another failure shows a new dialog.
                initWebViewSafely(view);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining leaves the screen through the activity's back handling, the same as
                // cancelling the dialog.
                getActivity().onBackPressed();
            }
        });
        builder.setCancelable(true);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                getActivity().onBackPressed();
            }
        });
        builder.create().show();
    }
}
