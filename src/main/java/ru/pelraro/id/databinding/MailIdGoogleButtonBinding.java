/*
 * Binds the Google button layout: a ConstraintLayout root plus one ImageView found by
 * ViewIds.google_button_image. bind throws NullPointerException naming that id if the image is
 * absent.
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

public final class MailIdGoogleButtonBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout layout;

    public final ImageView imageView;

    private MailIdGoogleButtonBinding(ConstraintLayout rootView,
            ConstraintLayout layout, ImageView imageView) {
        this.rootView = rootView;
        this.layout = layout;
        this.imageView = imageView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MailIdGoogleButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MailIdGoogleButtonBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layouts.mail_id_google_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MailIdGoogleButtonBinding bind(View rootView) {
        // Holds the id being looked up, so the throw after the block can name it.
        int id;
        missingId: {
            // The root is cast before any lookup, so a wrong root type throws ClassCastException
            // even when the image exists.
            ConstraintLayout layout = (ConstraintLayout) rootView;
            id = ViewIds.google_button_image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // layout is passed twice, so getRoot() and the layout field are the same view.
            return new MailIdGoogleButtonBinding(layout, layout, imageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
