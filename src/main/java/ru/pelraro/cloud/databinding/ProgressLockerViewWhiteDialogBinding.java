/*
 * Wraps a FrameLayout root that must contain one ProgressBar, giving typed access to both. inflate
 * builds the layout and passes its root to bind. bind checks for the child before constructing the
 * binding, and it can also be called directly on a view that is already inflated.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public final class ProgressLockerViewWhiteDialogBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * Holds the same object as rootView, because bind passes the root view for both constructor
     * arguments.
     */
    public final FrameLayout frameLayout;
    public final ProgressBar progressBar;

    private ProgressLockerViewWhiteDialogBinding(FrameLayout frameLayout, FrameLayout frameLayout2, ProgressBar progressBar) {
        this.rootView = frameLayout;
        this.frameLayout = frameLayout2;
        this.progressBar = progressBar;
    }

    public static ProgressLockerViewWhiteDialogBinding bind(View view) {
        // The cast runs before the child lookup, so a root of another type fails with
        // ClassCastException even when the ProgressBar is present.
        FrameLayout frameLayout = (FrameLayout) view;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, 2131430222);
        if (progressBar != null) {
            return new ProgressLockerViewWhiteDialogBinding(frameLayout, frameLayout, progressBar);
        }
        // Reached only when no ProgressBar with that ID is found beneath the root. The message
        // carries the resource name of the missing ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131430222)));
    }

    public static ProgressLockerViewWhiteDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ProgressLockerViewWhiteDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout's own root, which bind needs,
        // rather than the parent. The parent still supplies the layout parameters.
        View inflate = layoutInflater.inflate(2131624761, viewGroup, false);
        // When attachToParent is true, viewGroup must be non-null because addView is called on it.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
