/*
 * Wraps the authOtherBottomSheet layout, whose root view is a FrameLayout. Both inflate overloads
 * end in bind, which rejects a null view and casts the root; the root also serves as container.
 */
package ru.pelraro.id.databinding;

import androidx.viewbinding.ViewBinding;

import app.res.ids2.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class AuthOtherBottomSheetBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final FrameLayout container;

    private AuthOtherBottomSheetBinding(FrameLayout rootView,
                                        FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static AuthOtherBottomSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AuthOtherBottomSheetBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so that bind gets the layout root, not parent. Parent
        // must be non-null when attachToParent is true, or the call below throws
        // NullPointerException.
        View view = inflater.inflate(LayoutIds.authOtherBottomSheet, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static AuthOtherBottomSheetBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type fails here with ClassCastException.
        FrameLayout container = (FrameLayout) rootView;

        return new AuthOtherBottomSheetBinding((FrameLayout) rootView, container);
    }
}
