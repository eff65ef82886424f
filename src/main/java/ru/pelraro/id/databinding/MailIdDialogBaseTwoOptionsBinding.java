/*
 * Binds the mailIdDialogBaseTwoOptions layout: a ConstraintLayout root with two button-and-label
 * pairs. bind finds them in order (first button, first label, second button, second label) and
 * either returns a binding holding all four or throws NullPointerException naming the first id not
 * found. inflate inflates detached, optionally attaches the view to parent, and ends in bind.
 */
package ru.pelraro.id.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids2.LayoutIds;
import ru.pelraro.id.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.id.ui.widgets.MailIdButton;

public final class MailIdDialogBaseTwoOptionsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Each pair is a MailIdButton with a TextView, and the fields map one to one onto the
     * twoOptions ids.
     */
    public final MailIdButton firstButton;

    public final TextView firstLabel;

    public final MailIdButton secondButton;

    public final TextView secondLabel;

    /**
     * Only bind calls this, after all four lookups have returned non-null views.
     */
    private MailIdDialogBaseTwoOptionsBinding(ConstraintLayout rootView,
                                              MailIdButton firstButton, TextView firstLabel,
                                              MailIdButton secondButton, TextView secondLabel) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.firstLabel = firstLabel;
        this.secondButton = secondButton;
        this.secondLabel = secondLabel;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MailIdDialogBaseTwoOptionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MailIdDialogBaseTwoOptionsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.mailIdDialogBaseTwoOptions, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static MailIdDialogBaseTwoOptionsBinding bind(View rootView) {
        int id;
        // id always holds the id of the lookup in progress, so a break reports that exact view.
        missingId: {
            id = R.id.twoOptionsFirstButton;
            // Fails with ClassCastException, not the missing-view error, if the view under this id
            // is not a MailIdButton.
            MailIdButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.twoOptionsFirstLabel;
            TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = R.id.twoOptionsSecondButton;
            MailIdButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.twoOptionsSecondLabel;
            TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            // A root other than a ConstraintLayout throws ClassCastException at this cast.
            return new MailIdDialogBaseTwoOptionsBinding((ConstraintLayout) rootView, firstButton,
                    firstLabel, secondButton, secondLabel);
        }
        // Shared failure path for all four lookups.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
