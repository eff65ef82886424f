/*
 * Binds the shared_section_header layout: a LinearLayout root with a title TextView and a divider
 * held as a plain View. inflate creates the tree and passes it to bind, which finds both by id and
 * throws at the first missing one.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.R;

public final class SharedSectionHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView titleText;

    /**
     * The constructor takes the title before the divider, the same order bind finds them.
     */
    private SharedSectionHeaderBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull View view) {
        this.rootView = linearLayout;
        this.titleText = textView;
        this.divider = view;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SharedSectionHeaderBinding bind(@NonNull View view) {
        // i tracks the id being searched; e.g. a layout with titleText but no divider throws
        // naming divider.
        int i = R.id.titleText;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.titleText);
        if (textView != null) {
            i = R.id.divider;
            View findChildViewById = ViewBindings.findChildViewById(view, R.id.divider);
            if (findChildViewById != null) {
                // The root is cast to LinearLayout only after both children are found.
                return new SharedSectionHeaderBinding((LinearLayout) view, textView, findChildViewById);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static SharedSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root stays detached and its layout params from the XML are not
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SharedSectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false stops the inflater from attaching; attachToParent true then needs a non-null
        // parent for addView.
        View root = inflater.inflate(R.layout.shared_section_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
