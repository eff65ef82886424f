/*
 * Binds the registration layout, a FrameLayout root holding a web view, two frame layouts and an
 * included error dialog, to typed fields. inflate inflates the layout and calls bind. bind finds
 * each child in a fixed order and, at the first one missing, throws NullPointerException naming
 * its resource id.
 */
package ru.pelraro.id.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ru.pelraro.id.ui.widgets.MailIdLollipopFixedWebView;

public final class MailIdFragmentRegistrationBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * Holds a nested binding for the error dialog's subtree, not the raw view found for it.
     */
    public final MailIdDialogErrorBinding errorDialog;

    public final MailIdLollipopFixedWebView webView;

    public final FrameLayout frameLayout;

    public final FrameLayout secondFrameLayout;

    private MailIdFragmentRegistrationBinding(FrameLayout rootView,
            MailIdDialogErrorBinding errorDialog,
            MailIdLollipopFixedWebView webView, FrameLayout frameLayout,
            FrameLayout secondFrameLayout) {
        this.rootView = rootView;
        this.errorDialog = errorDialog;
        this.webView = webView;
        this.frameLayout = frameLayout;
        this.secondFrameLayout = secondFrameLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static MailIdFragmentRegistrationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MailIdFragmentRegistrationBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, with parent used only for layout params. Attaching is done below
        // only on request, and it needs a non-null parent.
        View root = inflater.inflate(Layouts.mail_id_fragment_registration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MailIdFragmentRegistrationBinding bind(View rootView) {
        // When a view is missing, id holds the id of the view that was not found.
        int id;
        missingId: {
            id = ViewIds.error_dialog;
            View errorDialog = ViewBindings.findChildViewById(rootView, id);
            if (errorDialog == null) {
                break missingId;
            }
            // The found dialog view is handed to MailIdDialogErrorBinding.bind before the
            // remaining lookups run. Anything that call throws therefore stops this bind too,
            // ahead of any check on webView.
            MailIdDialogErrorBinding binding_errorDialog = MailIdDialogErrorBinding.bind(errorDialog);

            id = ViewIds.webView;
            MailIdLollipopFixedWebView webView = (MailIdLollipopFixedWebView) ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            id = ViewIds.frameLayout;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = ViewIds.second_frameLayout;
            FrameLayout secondFrameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (secondFrameLayout == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only here, after every child lookup, so a root of
            // another type fails with ClassCastException at this step.
            return new MailIdFragmentRegistrationBinding((FrameLayout) rootView, binding_errorDialog,
                    webView, frameLayout, secondFrameLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
