/*
 * Wraps the mailIdActivityMain layout, whose CoordinatorLayout root is the only view it exposes.
 * inflate inflates detached and attaches to parent only on request; bind rejects a null view and
 * casts it.
 */
package ru.pelraro.id.databinding;

import androidx.viewbinding.ViewBinding;

import app.res.ids2.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class MailIdActivityMainBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    /**
     * No children are looked up, so binding cannot fail on a missing id.
     */
    private MailIdActivityMainBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static MailIdActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MailIdActivityMainBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.mailIdActivityMain, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static MailIdActivityMainBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException when the root is not a CoordinatorLayout.
        return new MailIdActivityMainBinding((CoordinatorLayout) rootView);
    }
}
