/*
 * Gives typed access to the views of promocode_error_not_new_user_bottom_sheet_dialog: a close
 * button, a message text, an action button and a footer text under a ConstraintLayout root. Both
 * inflate overloads route through bind. bind casts the root first, then looks up each child by id.
 * It throws NullPointerException naming the first child that is absent. The root is exposed twice,
 * as getRoot() and as the rootContent field.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.CloudImageButtonView;

/**
 * Class for object-style access to the views of the layout file promocode_error_not_new_user_bottom_sheet_dialog.xml
 */
public final class PromocodeErrorNotNewUserBottomSheetDialogBinding implements ViewBinding {
    // Infrastructure
    private final ConstraintLayout rootLayout;

    // Views
    public final ConstraintLayout rootContent;

    /**
     * The generic lookup result is cast to this app widget type, so a view of another class under
     * closeButton's id throws ClassCastException instead of yielding null.
     */
    public final CloudImageButtonView closeButton;

    public final TextView messageText;

    public final AppCompatButton actionButton;

    public final TextView footerText;

    /**
     * bind passes the same ConstraintLayout as rootLayout and rootContent, so getRoot() and
     * rootContent are one view object.
     */
    private PromocodeErrorNotNewUserBottomSheetDialogBinding(ConstraintLayout rootLayout,
                                                             ConstraintLayout rootContent,
                                                             CloudImageButtonView closeButton,
                                                             TextView messageText,
                                                             AppCompatButton actionButton,
                                                             TextView footerText) {
        this.rootLayout = rootLayout;
        this.rootContent = rootContent;
        this.closeButton = closeButton;
        this.messageText = messageText;
        this.actionButton = actionButton;
        this.footerText = footerText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates unattached and adds to parent only when attachToParent is true; a null parent with
     * true makes addView throw.
     */
    public static PromocodeErrorNotNewUserBottomSheetDialogBinding inflate(LayoutInflater inflater,
                                                                           ViewGroup parent,
                                                                           boolean attachToParent) {
        View root = inflater.inflate(R.layout.promocode_error_not_new_user_bottom_sheet_dialog, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Convenience form with no parent: no parent layout parameters are applied and the view is not
     * attached.
     */
    public static PromocodeErrorNotNewUserBottomSheetDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PromocodeErrorNotNewUserBottomSheetDialogBinding bind(View rootView) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException even when every child exists. This single reference later fills both
        // root fields.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

        int id;
        // Each lookup writes its id into id first, so breaking out leaves the id of the first
        // missing child. For example, a missing actionButton stops the block before footerText is
        // searched.
        missingView: {
            id = R.id.closeButton;
            CloudImageButtonView closeButton = ViewBindings.findChildViewById(rootView, id);
            if(closeButton == null) {
                break missingView;
            }

            id = R.id.messageText;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if(messageText == null) {
                break missingView;
            }

            id = R.id.actionButton;
            AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if(actionButton == null) {
                break missingView;
            }

            id = R.id.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if(footerText == null) {
                break missingView;
            }

            return new PromocodeErrorNotNewUserBottomSheetDialogBinding(constraintLayout, constraintLayout,
                    closeButton, messageText, actionButton, footerText);
        }
        // Reached only via a break. The id becomes its package:type/name resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
