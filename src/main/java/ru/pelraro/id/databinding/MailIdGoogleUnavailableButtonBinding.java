/*
 * Binds the unavailable Google button layout, a ConstraintLayout root with two ImageViews found by
 * button_icon and button_secondary_icon. Both inflate overloads end in bind, which checks the ids
 * in that order and throws NullPointerException naming the first one that is absent.
 */
package ru.pelraro.id.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class MailIdGoogleUnavailableButtonBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView imageView;

    public final ImageView secondImageView;

    private MailIdGoogleUnavailableButtonBinding(ConstraintLayout rootView,
            ImageView imageView, ImageView secondImageView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.secondImageView = secondImageView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MailIdGoogleUnavailableButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated unattached. With attachToParent true it is added to parent
     * afterwards, which must then be non-null.
     */
    public static MailIdGoogleUnavailableButtonBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layouts.mail_id_google_unavailable_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MailIdGoogleUnavailableButtonBinding bind(View rootView) {
        // When a view is missing, id holds the id of the view that was not found.
        int id;
        missingId: {
            id = ViewIds.button_icon;
            // The cast follows the lookup, so a view with this id but another type throws
            // ClassCastException instead of reaching the missing-view throw.
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ViewIds.button_secondary_icon;
            ImageView secondImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (secondImageView == null) {
                break missingId;
            }

            // The root is cast only here, so a root that is not a ConstraintLayout throws
            // ClassCastException after both lookups succeed.
            return new MailIdGoogleUnavailableButtonBinding((ConstraintLayout) rootView, imageView,
                    secondImageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
