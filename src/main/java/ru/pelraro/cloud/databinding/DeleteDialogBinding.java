/*
 * Binds the delete_dialog layout, whose root is a FrameLayout, to seven required child views:
 * three TextViews, two ProgressBars and two RelativeLayout panels. bind looks up each one by ID
 * under the root and throws a NullPointerException naming the first one that is absent. It then
 * casts the root and builds the binding, so every field is non-null once construction succeeds.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class DeleteDialogBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TextView titleText;

    public final ProgressBar progressBar;

    public final TextView messageText;

    public final RelativeLayout firstPanel;

    public final RelativeLayout secondPanel;

    public final ProgressBar secondProgressBar;

    public final TextView footerText;

    /**
     * Positional parameters with repeated types: three TextView, two ProgressBar and two
     * RelativeLayout. bind must keep this order, because a swap between two of the same type
     * compiles and wires the fields to the wrong views.
     */
    private DeleteDialogBinding(FrameLayout rootView, TextView titleText, ProgressBar progressBar,
            TextView messageText, RelativeLayout firstPanel, RelativeLayout secondPanel,
            ProgressBar secondProgressBar, TextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.messageText = messageText;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.secondProgressBar = secondProgressBar;
        this.footerText = footerText;
    }

    public static DeleteDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static DeleteDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // false keeps the returned view as the FrameLayout root. When attachToParent is true, a
        // null parent makes addView throw.
        View view = inflater.inflate(R.layout.delete_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static DeleteDialogBinding bind(View view) {
        // Lookups run in field order and stop at the first missing view, so one missing panel
        // hides any later problems until it is restored.
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, 2131428132);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131428132)));
        }

        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, 2131428133);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131428133)));
        }

        TextView messageText = (TextView) ViewBindings.findChildViewById(view, 2131430010);
        if (messageText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131430010)));
        }

        // firstPanel and secondPanel are both RelativeLayout, so exchanging their IDs or
        // constructor positions would compile but swap the two panels.
        RelativeLayout firstPanel = (RelativeLayout) ViewBindings.findChildViewById(view, 2131430202);
        if (firstPanel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131430202)));
        }

        RelativeLayout secondPanel = (RelativeLayout) ViewBindings.findChildViewById(view, 2131430220);
        if (secondPanel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131430220)));
        }

        // DeeplinkPrepareUploadDialogBinding uses this same ID constant for its progressBar. Each
        // lookup searches only under its own root.
        ProgressBar secondProgressBar = (ProgressBar) ViewBindings.findChildViewById(view, 2131430221);
        if (secondProgressBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131430221)));
        }

        TextView footerText = (TextView) ViewBindings.findChildViewById(view, 2131430597);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131430597)));
        }

        // A root that is not a FrameLayout throws ClassCastException here, only after all seven
        // children were found.
        return new DeleteDialogBinding((FrameLayout) view, titleText, progressBar, messageText, firstPanel, secondPanel, secondProgressBar, footerText);
    }
}
