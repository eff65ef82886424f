package ru.pelraro.id.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids2.LayoutIds;
import app.res.ids2.ResourceIdConstants;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.id.ui.widgets.MailIdButton;

/**
 * View binding for the error dialog; eight children are required.
 */
public final class MailIdDialogErrorBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final MailIdButton closeButton;

    public final TextView titleText;

    public final TextView subtitleText;

    public final MailIdButton actionButton;

    public final TextView headerText;

    public final TextView footerText;

    public final ScrollView scrollContainer;

    public final TextView detailsText;

    private MailIdDialogErrorBinding(ConstraintLayout rootView,
                                     MailIdButton closeButton, TextView titleText,
                                     TextView subtitleText, MailIdButton actionButton,
                                     TextView headerText, TextView footerText,
                                     ScrollView scrollContainer, TextView detailsText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.headerText = headerText;
        this.footerText = footerText;
        this.scrollContainer = scrollContainer;
        this.detailsText = detailsText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MailIdDialogErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MailIdDialogErrorBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches at most once, through the branch below.
        View view = inflater.inflate(LayoutIds.mailIdDialogError, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static MailIdDialogErrorBinding bind(View rootView) {
        int id;
        // Lookups stop at the first missing view, and its id stays in id for the message.
        missingId: {
            id = ResourceIdConstants.errorCloseButton;
            MailIdButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = ResourceIdConstants.errorTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Shares this id with the call dialog's subtitle, so both layouts must keep it.
            id = ResourceIdConstants.dialogSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIdConstants.dialogActionButton;
            MailIdButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // The header text field is bound through the shared hint id, so a rename must update
            // both layouts.
            id = ResourceIdConstants.dialogHintText;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = ResourceIdConstants.errorFooterText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = ResourceIdConstants.errorScrollContainer;
            ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = ResourceIdConstants.errorDetailsText;
            TextView detailsText = ViewBindings.findChildViewById(rootView, id);
            if (detailsText == null) {
                break missingId;
            }

            // Every field is non-null once this line is reached; the root cast assumes a
            // ConstraintLayout.
            return new MailIdDialogErrorBinding((ConstraintLayout) rootView, closeButton, titleText,
                    subtitleText, actionButton, headerText, footerText, scrollContainer,
                    detailsText);
        }
        // Resolves the failing id to its resource name; an id unknown to the resources would throw
        // here instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
