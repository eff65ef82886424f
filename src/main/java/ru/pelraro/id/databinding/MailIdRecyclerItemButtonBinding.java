/*
 * Binds a recycler item layout that holds a single MailIdButton inside a FrameLayout root. inflate
 * inflates the layout and calls bind, which throws NullPointerException naming ViewIds.button when
 * the button is absent.
 */
package ru.pelraro.id.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ru.pelraro.id.ui.widgets.MailIdButton;

public final class MailIdRecyclerItemButtonBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final MailIdButton button;

    private MailIdRecyclerItemButtonBinding(FrameLayout rootView,
            MailIdButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static MailIdRecyclerItemButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout params during inflation. Attaching happens separately, and only
     * when requested, which requires a non-null parent.
     */
    public static MailIdRecyclerItemButtonBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layouts.mail_id_recycler_item_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MailIdRecyclerItemButtonBinding bind(View rootView) {
        // id records the lookup in progress, so the throw below can name the missing view.
        int id;
        missingId: {
            id = ViewIds.button;
            MailIdButton button = (MailIdButton) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only after the button is found, so a wrong root type
            // throws ClassCastException here.
            return new MailIdRecyclerItemButtonBinding((FrameLayout) rootView, button);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
