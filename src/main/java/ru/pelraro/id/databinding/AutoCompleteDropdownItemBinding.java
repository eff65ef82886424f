/*
 * Wraps the autoCompleteDropdownItem layout, which is a single TextView root. inflate always
 * inflates detached and attaches by hand when asked, then bind casts the root and exposes it as
 * text.
 */
package ru.pelraro.id.databinding;

import androidx.viewbinding.ViewBinding;

import app.res.ids2.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class AutoCompleteDropdownItemBinding implements ViewBinding {
    private final TextView rootView;

    /**
     * The same view as rootView, not a child.
     */
    public final TextView text;

    private AutoCompleteDropdownItemBinding(TextView rootView, TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static AutoCompleteDropdownItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AutoCompleteDropdownItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false still lets the inflater derive layout params
        // from it.
        View view = inflater.inflate(LayoutIds.autoCompleteDropdownItem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static AutoCompleteDropdownItemBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a TextView.
        TextView text = (TextView) rootView;

        return new AutoCompleteDropdownItemBinding((TextView) rootView, text);
    }
}
