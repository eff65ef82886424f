/*
 * Binds the mailIdDialogEnterCode layout: a ConstraintLayout root with six views found inside a
 * labeled block (title, subtitle, resend button, pin code, code layout and confirm button), plus
 * dialogEnterCodeError and dialogEnterCodeOk, which are checked afterward. A miss in the block
 * records id and breaks to the throw at the end; a miss among the last two throws on the spot.
 * Both report NullPointerException with the resource name. inflate inflates detached and calls
 * bind.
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
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.id.ui.widgets.MailIdButton;
import ru.pelraro.id.ui.widgets.MailIdPinCode;

public final class MailIdDialogEnterCodeBinding implements ViewBinding {
    private final ConstraintLayout rootView;

  @NonNull
  public final android.widget.TextView dialogEnterCodeError;

  /**
   * A separate button from confirmButton and resendButton, found by R.id.dialogEnterCodeOk.
   */
  @NonNull
  public final ru.pelraro.id.ui.widgets.MailIdButton dialogEnterCodeOk;

    /**
     * The six fields below match the block's lookup order.
     */
    public final TextView titleText;

    public final TextView subtitleText;

    public final MailIdButton resendButton;

    /**
     * Typed as MailIdPinCode; a view of another class under enterCodePinCode makes the assignment
     * in bind throw ClassCastException.
     */
    public final MailIdPinCode pinCodeView;

    /**
     * A ConstraintLayout nested under the root, found by R.id.enterCodeLayout.
     */
    public final ConstraintLayout codeLayout;

    public final MailIdButton confirmButton;

    /**
     * Called only from bind, once all eight views have been found.
     */
    private MailIdDialogEnterCodeBinding(ConstraintLayout rootView,
                                         TextView titleText, TextView subtitleText,
                                         MailIdButton resendButton, MailIdPinCode pinCodeView,
                                         ConstraintLayout codeLayout, MailIdButton confirmButton, @NonNull android.widget.TextView dialogEnterCodeError, @NonNull ru.pelraro.id.ui.widgets.MailIdButton dialogEnterCodeOk) {
        this.rootView = rootView;
    this.dialogEnterCodeError = dialogEnterCodeError;
    this.dialogEnterCodeOk = dialogEnterCodeOk;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.resendButton = resendButton;
        this.pinCodeView = pinCodeView;
        this.codeLayout = codeLayout;
        this.confirmButton = confirmButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MailIdDialogEnterCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MailIdDialogEnterCodeBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Detached inflation keeps the returned view as the layout root; parent needs to be
        // non-null only when attachToParent is true.
        View view = inflater.inflate(LayoutIds.mailIdDialogEnterCode, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static MailIdDialogEnterCodeBinding bind(View rootView) {
        int id;
        // Each check leaves id on the lookup just tried, so a break reports exactly that view.
        missingId: {
            id = R.id.enterCodeTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.enterCodeSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.enterCodeResendButton;
            MailIdButton resendButton = ViewBindings.findChildViewById(rootView, id);
            if (resendButton == null) {
                break missingId;
            }

            // The pin code view is resolved after the resend button and before its layout; when
            // several views are missing, the earliest in this order is the one reported.
            id = R.id.enterCodePinCode;
            MailIdPinCode pinCodeView = ViewBindings.findChildViewById(rootView, id);
            if (pinCodeView == null) {
                break missingId;
            }

            id = R.id.enterCodeLayout;
            ConstraintLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
            if (codeLayout == null) {
                break missingId;
            }

            id = R.id.enterCodeConfirmButton;
            MailIdButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            // These two checks do not touch id, so each throws with its own R.id constant.
            android.widget.TextView _dialogEnterCodeError = ViewBindings.findChildViewById(rootView, R.id.dialogEnterCodeError);
            if (_dialogEnterCodeError == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dialogEnterCodeError)));
            }
            ru.pelraro.id.ui.widgets.MailIdButton _dialogEnterCodeOk = ViewBindings.findChildViewById(rootView, R.id.dialogEnterCodeOk);
            if (_dialogEnterCodeOk == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dialogEnterCodeOk)));
            }
            // ClassCastException if the root is not a ConstraintLayout.
            return new MailIdDialogEnterCodeBinding((ConstraintLayout) rootView, titleText,
                    subtitleText, resendButton, pinCodeView, codeLayout, confirmButton, _dialogEnterCodeError, _dialogEnterCodeOk);
        }
        // Only a break reaches this point; a block that completes has already returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
