/*
 * Binds the mailIdCalluiView layout, a ConstraintLayout root with a LinearLayout content area and
 * a title TextView. bind resolves the two children in order, contentLayout first, and stops at the
 * first one missing, throwing NullPointerException with that id's resource name. inflate feeds a
 * detached view into bind.
 */
package ru.pelraro.id.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids2.LayoutIds;
import ru.pelraro.id.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class MailIdCalluiViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final LinearLayout contentLayout;

    public final TextView titleText;

    private MailIdCalluiViewBinding(ConstraintLayout rootView,
                                    LinearLayout contentLayout, TextView titleText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MailIdCalluiViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MailIdCalluiViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.mailIdCalluiView, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static MailIdCalluiViewBinding bind(View rootView) {
        int id;
        missingId: {
            // id is overwritten before each lookup so that, on a break, it names exactly the view
            // that was not found.
            id = R.id.calluiContentLayout;
            // The result is assigned to the declared type without a check, so a view of another
            // class under this id throws ClassCastException.
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.calluiTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new MailIdCalluiViewBinding((ConstraintLayout) rootView, contentLayout,
                    titleText);
        }
        // Reached only by a break, since the block otherwise returns.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
