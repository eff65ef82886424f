/*
 * Binds the empty-state layout. bind requires the icon, title and message children, checked in
 * that order, and the root must be a LinearLayout. inflate creates the layout and passes its root
 * to bind.
 */
package ru.pelraro.cloud.search.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ViewIds;
import app.resourceids.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class EmptyStateBinding implements ViewBinding {

    private final LinearLayout rootLayout;

    public final ImageView iconImage;

    public final TextView titleText;

    public final TextView messageText;

    private EmptyStateBinding(
            LinearLayout rootLayout,
            ImageView iconImage,
            TextView titleText,
            TextView messageText
    ) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    public static EmptyStateBinding bind(View rootView) {
        // Tracks the last ID checked, so the exception below names the first missing child.
        int viewId;
        viewId = ViewIds.emptyStateIcon;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, viewId);
        if (iconImage != null) {
            viewId = ViewIds.emptyStateTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, viewId);
            if (titleText != null) {
                viewId = ViewIds.emptyStateMessage;
                TextView messageText = ViewBindings.findChildViewById(rootView, viewId);
                if (messageText != null) {
                    return new EmptyStateBinding(
                            (LinearLayout) rootView,
                            iconImage,
                            titleText,
                            messageText
                    );
                }
            }
        }
        // Every failed null check above falls through to here, where the missing view's resource
        // name is put into the message.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static EmptyStateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * The view is inflated without attaching and then added to parent with addView. A true
     * attachToParent therefore needs a non-null parent, or a NullPointerException is thrown.
     */
    public static EmptyStateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.emptyState, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
