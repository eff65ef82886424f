/*
 * Binds a ConstraintLayout-rooted card layout with a button, two TextViews and an
 * AppCompatTextView. Inflation always ends in bind, which checks the four children in order and
 * fails on the first one that is missing. The constructor takes button, textView,
 * appCompatTextView and secondTextView in that order, which differs from the field order, and
 * bind's call must keep to it.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class FreeTrialCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView appCompatTextView;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final TextView textView;

    private FreeTrialCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button button,
            @NonNull TextView textView,
            @NonNull AppCompatTextView appCompatTextView,
            @NonNull TextView secondTextView) {
        this.rootView = rootView;
        this.button = button;
        this.textView = textView;
        this.appCompatTextView = appCompatTextView;
        this.secondTextView = secondTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FreeTrialCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FreeTrialCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, supplies layout params only; attachment happens below when
        // attachToParent is true.
        View root = inflater.inflate(2131624355, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FreeTrialCardBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id being searched at the moment a lookup fails, so the message after
        // the block names exactly that child.
        missingId: {
            id = 2131429012;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = 2131429870;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = 2131430189;
            AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(rootView, id);
            if (appCompatTextView == null) {
                break missingId;
            }

            id = 2131430605;
            // The second TextView is called textView2 here and ends up in the secondTextView
            // field.
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            // The arguments follow the constructor order, not the field order; textView and
            // textView2 share a type, so swapping them would still compile.
            return new FreeTrialCardBinding((ConstraintLayout) rootView, button, textView, appCompatTextView, textView2);
        }
        // Example: if the first three children are found and the last is missing, id is 2131430605
        // and its resource name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
