/*
 * Binds the mailIdDialogAuthType layout: a ConstraintLayout root plus nine child views looked up
 * by id. bind resolves six of them in one labeled block, where a miss records the id and breaks to
 * a shared error. The last three, dialogAuthTypeButton, dialogAuthTypeOr and licenseAgreement, are
 * checked afterward and throw inline. Every failure is a NullPointerException whose message
 * carries the resource name. inflate inflates detached, adds the view to parent only on request,
 * then calls bind.
 */
package ru.pelraro.id.databinding;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids2.LayoutIds;
import ru.pelraro.id.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.id.ui.widgets.MailIdButton;

public final class MailIdDialogAuthTypeBinding implements ViewBinding {
    private final ConstraintLayout rootView;

  /**
   * Distinct from button: this one is found by R.id.dialogAuthTypeButton, and button by
   * R.id.authTypeButton.
   */
  @NonNull
  public final ru.pelraro.id.ui.widgets.MailIdButton dialogAuthTypeButton;

  /**
   * Typed as plain View, so any widget with this id binds without a cast failure.
   */
  @NonNull
  public final android.view.View dialogAuthTypeOr;

  @NonNull
  public final android.widget.TextView licenseAgreement;

    /**
     * These six fields are the ones resolved inside the labeled block, in declaration order.
     */
    public final MailIdButton button;

    public final TextView titleText;

    public final ImageView icon;

    public final TextView subtitleText;

    public final LinearLayout optionsLayout;

    public final TextView footerText;

    /**
     * Private; only bind creates instances, after every view has been found, so no field of a
     * built binding is null.
     */
    private MailIdDialogAuthTypeBinding(ConstraintLayout rootView,
                                        MailIdButton button, TextView titleText, ImageView icon,
                                        TextView subtitleText, LinearLayout optionsLayout,
                                        TextView footerText, @NonNull ru.pelraro.id.ui.widgets.MailIdButton dialogAuthTypeButton, @NonNull android.view.View dialogAuthTypeOr, @NonNull android.widget.TextView licenseAgreement) {
        this.rootView = rootView;
    this.dialogAuthTypeButton = dialogAuthTypeButton;
    this.dialogAuthTypeOr = dialogAuthTypeOr;
    this.licenseAgreement = licenseAgreement;
        this.button = button;
        this.titleText = titleText;
        this.icon = icon;
        this.subtitleText = subtitleText;
        this.optionsLayout = optionsLayout;
        this.footerText = footerText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MailIdDialogAuthTypeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MailIdDialogAuthTypeBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that bind receives this layout's root rather than parent.
        View view = inflater.inflate(LayoutIds.mailIdDialogAuthType, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static MailIdDialogAuthTypeBinding bind(View rootView) {
        int id;
        // On a miss, break leaves the block with id naming the failed lookup; the code after the
        // block turns it into the exception.
        missingId: {
            // Lookup order decides which id is reported when several views are missing: it is the
            // first absent one in this sequence.
            id = R.id.authTypeButton;
            MailIdButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.authTypeTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.authTypeIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.authTypeSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.authTypeOptionsLayout;
            LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (optionsLayout == null) {
                break missingId;
            }

            id = R.id.authTypeFooterText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // These lookups use R.id constants directly rather than id, so a miss here throws
            // immediately instead of breaking to the shared report.
            ru.pelraro.id.ui.widgets.MailIdButton _dialogAuthTypeButton = ViewBindings.findChildViewById(rootView, R.id.dialogAuthTypeButton);
            if (_dialogAuthTypeButton == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dialogAuthTypeButton)));
            }
            android.view.View _dialogAuthTypeOr = ViewBindings.findChildViewById(rootView, R.id.dialogAuthTypeOr);
            if (_dialogAuthTypeOr == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dialogAuthTypeOr)));
            }
            android.widget.TextView _licenseAgreement = ViewBindings.findChildViewById(rootView, R.id.licenseAgreement);
            if (_licenseAgreement == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.licenseAgreement)));
            }
            // Arguments follow the constructor's order: the six block views, then the three
            // inline-checked ones. Swapping same-typed TextViews would compile but bind the wrong
            // views.
            return new MailIdDialogAuthTypeBinding((ConstraintLayout) rootView, button, titleText,
                    icon, subtitleText, optionsLayout, footerText, _dialogAuthTypeButton, _dialogAuthTypeOr, _licenseAgreement);
        }
        // Only reachable by a break from the block above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
