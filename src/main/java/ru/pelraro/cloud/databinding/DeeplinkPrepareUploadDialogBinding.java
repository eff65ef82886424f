/*
 * Binds the deeplink_prepare_upload_dialog layout, whose root is a ConstraintLayout, to three
 * required child views: two TextViews and a ProgressBar. Inflation goes through bind, which throws
 * a NullPointerException naming the first child it cannot find, and only then casts the root.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class DeeplinkPrepareUploadDialogBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView messageText;

    public final ProgressBar progressBar;

    public final TextView statusText;

    /**
     * messageText and statusText are both TextView, so swapping them in bind's constructor call
     * compiles but mis-wires both fields.
     */
    private DeeplinkPrepareUploadDialogBinding(ConstraintLayout rootView, TextView messageText,
            ProgressBar progressBar, TextView statusText) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.progressBar = progressBar;
        this.statusText = statusText;
    }

    public static DeeplinkPrepareUploadDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DeeplinkPrepareUploadDialogBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // false keeps the returned view as the layout root rather than the parent. Attaching is
        // done by hand just below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.deeplink_prepare_upload_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DeeplinkPrepareUploadDialogBinding bind(View view) {
        TextView messageText = (TextView) ViewBindings.findChildViewById(view, 2131427712);
        if (messageText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131427712)));
        }

        // DeleteDialogBinding uses this same ID constant for secondProgressBar. Each lookup
        // searches only under its own root, so the two layouts do not interfere.
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, 2131430221);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131430221)));
        }

        TextView statusText = (TextView) ViewBindings.findChildViewById(view, 2131430978);
        if (statusText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131430978)));
        }

        // A root that is not a ConstraintLayout throws ClassCastException here, after all three
        // children were found.
        return new DeeplinkPrepareUploadDialogBinding((ConstraintLayout) view, messageText, progressBar, statusText);
    }
}
