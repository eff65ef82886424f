/*
 * Binds the mailIdDialogError layout: a ConstraintLayout root, eight views resolved in a labeled
 * block, and five TextViews checked one by one afterward. In the block, a failed lookup leaves id
 * on the view just tried and breaks to the common throw at the end; each later check throws
 * directly. Either way the result is a NullPointerException naming the resource, and a binding is
 * built only when all thirteen views were found. inflate inflates without attaching, adds the view
 * to parent when requested, then binds.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.id.ui.widgets.MailIdButton;

public final class MailIdDialogErrorBinding implements ViewBinding {
    private final ConstraintLayout rootView;

  /**
   * The four dialogCallui fields and dialogErrorTitle are all TextViews and all required; each
   * comes from its own R.id lookup.
   */
  @NonNull
  public final android.widget.TextView dialogCalluiErrorText;

  @NonNull
  public final android.widget.TextView dialogCalluiHeader;

  @NonNull
  public final android.widget.TextView dialogCalluiText;

  @NonNull
  public final android.widget.TextView dialogCalluiTime;

  /**
   * Separate from titleText, which is found by R.id.errorTitleText.
   */
  @NonNull
  public final android.widget.TextView dialogErrorTitle;

    /**
     * The eight fields below are assigned in the order bind looks them up.
     */
    public final MailIdButton closeButton;

    public final TextView titleText;

    public final TextView subtitleText;

    public final MailIdButton actionButton;

    /**
     * Bound to the view with id dialogHintText, the same id that MailIdDialogCallUiBinding binds
     * as timerText.
     */
    public final TextView headerText;

    public final TextView footerText;

    /**
     * A ScrollView under the root; bind finds detailsText separately, by its own id.
     */
    public final ScrollView scrollContainer;

    public final TextView detailsText;

    /**
     * Private and called only from bind, so every field is non-null once an instance exists.
     */
    private MailIdDialogErrorBinding(ConstraintLayout rootView,
                                     MailIdButton closeButton, TextView titleText,
                                     TextView subtitleText, MailIdButton actionButton,
                                     TextView headerText, TextView footerText,
                                     ScrollView scrollContainer, TextView detailsText, @NonNull android.widget.TextView dialogCalluiErrorText, @NonNull android.widget.TextView dialogCalluiHeader, @NonNull android.widget.TextView dialogCalluiText, @NonNull android.widget.TextView dialogCalluiTime, @NonNull android.widget.TextView dialogErrorTitle) {
        this.rootView = rootView;
    this.dialogCalluiErrorText = dialogCalluiErrorText;
    this.dialogCalluiHeader = dialogCalluiHeader;
    this.dialogCalluiText = dialogCalluiText;
    this.dialogCalluiTime = dialogCalluiTime;
    this.dialogErrorTitle = dialogErrorTitle;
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

    /**
     * Convenience overload: no parent, and the view is not attached.
     */
    public static MailIdDialogErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MailIdDialogErrorBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that bind sees this layout's root; the inflater may still use
        // parent for layout params.
        View view = inflater.inflate(LayoutIds.mailIdDialogError, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static MailIdDialogErrorBinding bind(View rootView) {
        int id;
        // Breaking out carries id, the id last assigned, to the throw after the block.
        missingId: {
            // Which of several missing views gets reported depends on this order: the earliest
            // absent one.
            id = R.id.errorCloseButton;
            MailIdButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.errorTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // dialogSubtitleText, dialogActionButton and dialogHintText are also used by
            // MailIdDialogCallUiBinding; a lookup here searches only under this root.
            id = R.id.dialogSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.dialogActionButton;
            MailIdButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.dialogHintText;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.errorFooterText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.errorScrollContainer;
            // A view with this id that is not a ScrollView triggers ClassCastException instead of
            // the missing-view error.
            ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = R.id.errorDetailsText;
            TextView detailsText = ViewBindings.findChildViewById(rootView, id);
            if (detailsText == null) {
                break missingId;
            }

            // From here on, the checks use R.id constants directly and throw at once, bypassing id
            // and the shared path.
            android.widget.TextView _dialogCalluiErrorText = ViewBindings.findChildViewById(rootView, R.id.dialogCalluiErrorText);
            if (_dialogCalluiErrorText == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dialogCalluiErrorText)));
            }
            android.widget.TextView _dialogCalluiHeader = ViewBindings.findChildViewById(rootView, R.id.dialogCalluiHeader);
            if (_dialogCalluiHeader == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dialogCalluiHeader)));
            }
            android.widget.TextView _dialogCalluiText = ViewBindings.findChildViewById(rootView, R.id.dialogCalluiText);
            if (_dialogCalluiText == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dialogCalluiText)));
            }
            android.widget.TextView _dialogCalluiTime = ViewBindings.findChildViewById(rootView, R.id.dialogCalluiTime);
            if (_dialogCalluiTime == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dialogCalluiTime)));
            }
            // Last required view; if it is present, construction follows.
            android.widget.TextView _dialogErrorTitle = ViewBindings.findChildViewById(rootView, R.id.dialogErrorTitle);
            if (_dialogErrorTitle == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dialogErrorTitle)));
            }
            // Root cast: ClassCastException for anything but a ConstraintLayout. Many parameters
            // are TextViews, so a swap here compiles yet binds the wrong views.
            return new MailIdDialogErrorBinding((ConstraintLayout) rootView, closeButton, titleText,
                    subtitleText, actionButton, headerText, footerText, scrollContainer,
                    detailsText, _dialogCalluiErrorText, _dialogCalluiHeader, _dialogCalluiText, _dialogCalluiTime, _dialogErrorTitle);
        }
        // Only reached from a break inside the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
