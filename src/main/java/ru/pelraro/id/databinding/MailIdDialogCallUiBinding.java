/*
 * Binds the mailIdDialogCallUi layout: a ConstraintLayout root and ten child views. bind resolves
 * seven of them in one labeled block, where the first miss breaks out with id set and is reported
 * by the shared throw at the end. It then checks dialogCalluiError, dialogCalluiNumber and
 * dialogCalluiOk one by one, each throwing inline. Either path throws NullPointerException
 * carrying the resource name. inflate produces a detached view, attaches it only when asked, and
 * passes it to bind.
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
import ru.pelraro.id.ui.widgets.MailIdCalluiView;

public final class MailIdDialogCallUiBinding implements ViewBinding {
    private final ConstraintLayout rootView;

  /**
   * Found by R.id.dialogCalluiError, and required like every other field here.
   */
  @NonNull
  public final android.widget.TextView dialogCalluiError;

  @NonNull
  public final ru.pelraro.id.ui.widgets.MailIdCalluiView dialogCalluiNumber;

  @NonNull
  public final ru.pelraro.id.ui.widgets.MailIdButton dialogCalluiOk;

    /**
     * The seven fields below are filled in the block, in the order they are declared.
     */
    public final TextView titleText;

    public final TextView subtitleText;

    public final MailIdCalluiView callView;

    public final MailIdButton acceptButton;

    public final MailIdButton declineButton;

    /**
     * Bound to the view with id dialogHintText.
     */
    public final TextView timerText;

    /**
     * A nested ConstraintLayout inside the root, found by R.id.callDialogBottomLayout.
     */
    public final ConstraintLayout bottomLayout;

    /**
     * Private; bind passes the block views first and the three inline-checked views last.
     */
    private MailIdDialogCallUiBinding(ConstraintLayout rootView,
                                      TextView titleText, TextView subtitleText,
                                      MailIdCalluiView callView, MailIdButton acceptButton,
                                      MailIdButton declineButton, TextView timerText,
                                      ConstraintLayout bottomLayout, @NonNull android.widget.TextView dialogCalluiError, @NonNull ru.pelraro.id.ui.widgets.MailIdCalluiView dialogCalluiNumber, @NonNull ru.pelraro.id.ui.widgets.MailIdButton dialogCalluiOk) {
        this.rootView = rootView;
    this.dialogCalluiError = dialogCalluiError;
    this.dialogCalluiNumber = dialogCalluiNumber;
    this.dialogCalluiOk = dialogCalluiOk;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.callView = callView;
        this.acceptButton = acceptButton;
        this.declineButton = declineButton;
        this.timerText = timerText;
        this.bottomLayout = bottomLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MailIdDialogCallUiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MailIdDialogCallUiBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout root itself, which is what bind
        // expects.
        View view = inflater.inflate(LayoutIds.mailIdDialogCallUi, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static MailIdDialogCallUiBinding bind(View rootView) {
        int id;
        // id is reassigned before each lookup, so the error after the block names the view that
        // was missing.
        missingId: {
            id = R.id.callDialogTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The subtitle and the accept button use the ids dialogSubtitleText and
            // dialogActionButton, which MailIdDialogErrorBinding also looks up; each binding
            // searches only under its own root.
            id = R.id.dialogSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.callDialogCallView;
            MailIdCalluiView callView = ViewBindings.findChildViewById(rootView, id);
            if (callView == null) {
                break missingId;
            }

            id = R.id.dialogActionButton;
            MailIdButton acceptButton = ViewBindings.findChildViewById(rootView, id);
            if (acceptButton == null) {
                break missingId;
            }

            id = R.id.callDialogDeclineButton;
            MailIdButton declineButton = ViewBindings.findChildViewById(rootView, id);
            if (declineButton == null) {
                break missingId;
            }

            id = R.id.dialogHintText;
            TextView timerText = ViewBindings.findChildViewById(rootView, id);
            if (timerText == null) {
                break missingId;
            }

            // Last lookup in the block; once it succeeds, only the three inline checks remain.
            id = R.id.callDialogBottomLayout;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            // From here the lookups skip id and throw immediately; the message format matches the
            // shared path.
            android.widget.TextView _dialogCalluiError = ViewBindings.findChildViewById(rootView, R.id.dialogCalluiError);
            if (_dialogCalluiError == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dialogCalluiError)));
            }
            ru.pelraro.id.ui.widgets.MailIdCalluiView _dialogCalluiNumber = ViewBindings.findChildViewById(rootView, R.id.dialogCalluiNumber);
            if (_dialogCalluiNumber == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dialogCalluiNumber)));
            }
            ru.pelraro.id.ui.widgets.MailIdButton _dialogCalluiOk = ViewBindings.findChildViewById(rootView, R.id.dialogCalluiOk);
            if (_dialogCalluiOk == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dialogCalluiOk)));
            }
            // The cast fails with ClassCastException if the root is not a ConstraintLayout.
            // Argument order must match the constructor exactly, since several parameters share a
            // type.
            return new MailIdDialogCallUiBinding((ConstraintLayout) rootView, titleText,
                    subtitleText, callView, acceptButton, declineButton, timerText, bottomLayout, _dialogCalluiError, _dialogCalluiNumber, _dialogCalluiOk);
        }
        // Reached only through a break from one of the seven checks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
