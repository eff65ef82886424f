/*
 * Binds the mailIdActivityRegistration layout: a FrameLayout root and a nested FrameLayout found
 * by the registrationContainer id. inflate inflates detached, adds the view to parent when asked,
 * and defers to bind, which throws NullPointerException naming the id if the child is absent.
 */
package ru.pelraro.id.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids2.LayoutIds;
import ru.pelraro.id.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class MailIdActivityRegistrationBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * A descendant of rootView, unlike the single-view bindings, where container is the root
     * itself.
     */
    public final FrameLayout container;

    private MailIdActivityRegistrationBinding(FrameLayout rootView,
                                              FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static MailIdActivityRegistrationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MailIdActivityRegistrationBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.mailIdActivityRegistration, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static MailIdActivityRegistrationBinding bind(View rootView) {
        int id;
        // Breaking out of the labeled block skips the constructor and falls through to the error
        // report with id still set.
        missingId: {
            id = R.id.registrationContainer;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // The cast happens only after the lookup succeeds; a root that is not a FrameLayout
            // then throws ClassCastException.
            return new MailIdActivityRegistrationBinding((FrameLayout) rootView, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
