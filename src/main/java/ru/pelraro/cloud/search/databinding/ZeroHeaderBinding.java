/*
 * Binds the zero-header layout, a LinearLayout root that holds one required TextView. inflate
 * loads the layout detached, adds it to the parent only when asked, then calls bind. bind either
 * returns the binding or throws a NullPointerException that names the missing header text ID.
 */
package ru.pelraro.cloud.search.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resourceids.ViewIds;
import app.resourceids.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("ConstantConditions")
public final class ZeroHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView text;

    private ZeroHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZeroHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZeroHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false and adding the view by hand keeps the root returned
        // here as the layout's own root rather than the parent.
        View root = inflater.inflate(LayoutIds.zeroHeader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZeroHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The only required child. If it is absent, the block is left with id still set to
            // headerText for the error message.
            id = ViewIds.headerText;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new ZeroHeaderBinding((LinearLayout) rootView, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
