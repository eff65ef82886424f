/*
 * Binds the OK button layout: an image and a text view inside a ConstraintLayout root, which is
 * also exposed as the layout field. bind finds ok_button_image, then ok_button_text, and throws
 * NullPointerException naming the first one missing.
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
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class MailIdOkButtonBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView imageView;

    public final ConstraintLayout layout;

    public final TextView textView;

    private MailIdOkButtonBinding(ConstraintLayout rootView,
            ImageView imageView, ConstraintLayout layout,
            TextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.layout = layout;
        this.textView = textView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MailIdOkButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MailIdOkButtonBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layouts.mail_id_ok_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MailIdOkButtonBinding bind(View rootView) {
        // id records the lookup in progress, so the throw below can name the missing view.
        int id;
        missingId: {
            id = ViewIds.ok_button_image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // Taken by cast between the two lookups. A root of another type throws
            // ClassCastException before ok_button_text is checked.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = ViewIds.ok_button_text;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // layout fills both the root and the layout field, so they are one object.
            return new MailIdOkButtonBinding(layout, imageView, layout, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
