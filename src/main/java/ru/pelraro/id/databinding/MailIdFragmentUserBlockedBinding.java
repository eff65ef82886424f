/*
 * Binds the user-blocked layout, a FrameLayout root with two buttons and a text view, to typed
 * fields. inflate inflates the layout and calls bind. bind looks up button_send, title_layout and
 * button_send_mail in that order and throws NullPointerException with the first missing id's
 * resource name.
 */
package ru.pelraro.id.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class MailIdFragmentUserBlockedBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final Button button;

    /**
     * Same object as rootView, because bind takes it from the root by cast, not by lookup.
     */
    public final FrameLayout frameLayout;

    public final TextView textView;

    public final Button secondButton;

    private MailIdFragmentUserBlockedBinding(FrameLayout rootView,
            Button button, FrameLayout frameLayout, TextView textView,
            Button secondButton) {
        this.rootView = rootView;
        this.button = button;
        this.frameLayout = frameLayout;
        this.textView = textView;
        this.secondButton = secondButton;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static MailIdFragmentUserBlockedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MailIdFragmentUserBlockedBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached. With attachToParent true it is added to parent below, which
        // must then be non-null.
        View root = inflater.inflate(Layouts.mail_id_fragment_user_blocked, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MailIdFragmentUserBlockedBinding bind(View rootView) {
        // When a view is missing, id holds the id of the view that was not found.
        int id;
        missingId: {
            id = ViewIds.button_send;
            Button button = (Button) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // Taken by cast, not looked up, so it cannot be missing; findChildViewById searches
            // only below the root. A root that is not a FrameLayout throws ClassCastException
            // here, after button_send has already been found.
            FrameLayout frameLayout = (FrameLayout) rootView;

            id = ViewIds.title_layout;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = ViewIds.button_send_mail;
            Button secondButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            // frameLayout and the first argument both come from rootView, so getRoot() and
            // frameLayout return the same view.
            return new MailIdFragmentUserBlockedBinding((FrameLayout) rootView, button, frameLayout, textView,
                    secondButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
