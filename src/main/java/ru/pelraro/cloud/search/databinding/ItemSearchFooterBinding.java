/*
 * Binds the search footer layout, whose one required child is footerText. bind throws with that
 * view's resource name when it is missing, and inflate creates the layout and then passes it to
 * bind.
 */
package ru.pelraro.cloud.search.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ViewIds;
import app.resourceids.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Binds the search footer; rootFooter and the root are the same FrameLayout.
 */
public final class ItemSearchFooterBinding implements ViewBinding {

    private final FrameLayout rootLayout;

    public final TextView footerText;

    public final FrameLayout rootFooter;

    private ItemSearchFooterBinding(
            FrameLayout rootLayout,
            TextView footerText,
            FrameLayout rootFooter
    ) {
        this.rootLayout = rootLayout;
        this.footerText = footerText;
        this.rootFooter = rootFooter;
    }

    public static ItemSearchFooterBinding bind(View rootView) {
        // There is only one required view, so viewId is always footerText when the exception is
        // thrown.
        int viewId;
        viewId = ViewIds.footerText;
        TextView footerText = ViewBindings.findChildViewById(rootView, viewId);
        if (footerText != null) {
            // Throws ClassCastException if the root is not a FrameLayout.
            FrameLayout rootFooter = (FrameLayout) rootView;
            return new ItemSearchFooterBinding(
                    (FrameLayout) rootView,
                    footerText,
                    rootFooter
            );
        }
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ItemSearchFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates without attaching, so parent only supplies layout parameters. When attachToParent
     * is true, parent must be non-null, because the view is added with addView.
     */
    public static ItemSearchFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.itemSearchFooter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
