/*
 * Gives typed access to eleven child views of a dialog layout, including two recycler widgets, two
 * LinearLayout containers and several buttons. inflate creates the tree and calls bind on its
 * root. bind checks six ids inside a labeled block that records the current id, then five more
 * that each throw with their own name. Only when all eleven are found does it build the instance,
 * whose root getRoot returns.
 */
package ru.pelraro.id.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids2.LayoutIds;
import ru.pelraro.id.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.id.ui.widgets.MailIdButton;
import ru.pelraro.id.ui.widgets.recycler.MailIdDialogRecycler;

public final class MailIdDialogNotReceivedCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so a view carrying the cancelButton id but of another class throws
   * ClassCastException in bind rather than being stored.
   */
  @NonNull
  public final android.widget.TextView cancelButton;

  /**
   * One of two recycler fields: this one comes from the mailIdFragmentNotReceivedCodeContent id,
   * while unusedRecycler comes from notReceivedCodeRecycler, and both must exist for bind to
   * succeed.
   */
  @NonNull
  public final ru.pelraro.id.ui.widgets.recycler.MailIdDialogRecycler mailIdFragmentNotReceivedCodeContent;

  /**
   * Kept as plain View, so callers need a cast for anything beyond View methods.
   */
  @NonNull
  public final android.view.View mailIdFragmentNotReceivedCodeContentPasswordButton;

  @NonNull
  public final android.widget.TextView mailIdFragmentNotReceivedCodeResendButton;

  @NonNull
  public final android.view.View mailIdFragmentNotReceivedCodeShader;

  @NonNull
  public final MailIdDialogRecycler unusedRecycler;

  @NonNull
  public final MailIdButton buttonClose;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MailIdButton buttonSendCode;

  @NonNull
  public final LinearLayout buttonsLayout;

  /**
   * Filled from the contentContainer id, which other bindings in this package also read with
   * different types; here the view must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout reasonsLayout;

  /**
   * Parameters follow lookup order, with the five views from the second group at the end, unlike
   * the field declarations; the two LinearLayout parameters, buttonsLayout and reasonsLayout,
   * would compile if swapped yet bind each field to the wrong container.
   */
  private MailIdDialogNotReceivedCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MailIdDialogRecycler unusedRecycler, @NonNull MailIdButton buttonClose,
      @NonNull TextView titleText, @NonNull MailIdButton buttonSendCode,
      @NonNull LinearLayout buttonsLayout, @NonNull LinearLayout reasonsLayout, @NonNull android.widget.TextView cancelButton, @NonNull ru.pelraro.id.ui.widgets.recycler.MailIdDialogRecycler mailIdFragmentNotReceivedCodeContent, @NonNull android.view.View mailIdFragmentNotReceivedCodeContentPasswordButton, @NonNull android.widget.TextView mailIdFragmentNotReceivedCodeResendButton, @NonNull android.view.View mailIdFragmentNotReceivedCodeShader) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.mailIdFragmentNotReceivedCodeContent = mailIdFragmentNotReceivedCodeContent;
    this.mailIdFragmentNotReceivedCodeContentPasswordButton = mailIdFragmentNotReceivedCodeContentPasswordButton;
    this.mailIdFragmentNotReceivedCodeResendButton = mailIdFragmentNotReceivedCodeResendButton;
    this.mailIdFragmentNotReceivedCodeShader = mailIdFragmentNotReceivedCodeShader;
    this.unusedRecycler = unusedRecycler;
    this.buttonClose = buttonClose;
    this.titleText = titleText;
    this.buttonSendCode = buttonSendCode;
    this.buttonsLayout = buttonsLayout;
    this.reasonsLayout = reasonsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailIdDialogNotReceivedCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailIdDialogNotReceivedCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the explicit addView below decides attachment; parent
    // may be null only while attachToParent is false.
    View root = inflater.inflate(LayoutIds.mailIdDialogNotReceivedCode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailIdDialogNotReceivedCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The six ids are checked in the order written; for example, if both
      // notReceivedCodeTitleText and contentContainer are absent, the message names
      // notReceivedCodeTitleText because it comes third and the other sixth.
      id = R.id.notReceivedCodeRecycler;
      MailIdDialogRecycler unusedRecycler = ViewBindings.findChildViewById(rootView, id);
      if (unusedRecycler == null) {
        break missingId;
      }

      id = R.id.notReceivedCodeCloseButton;
      MailIdButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.notReceivedCodeTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.notReceivedCodeSendButton;
      MailIdButton buttonSendCode = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendCode == null) {
        break missingId;
      }

      id = R.id.notReceivedCodeButtonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      // findChildViewById walks the root's children in order and returns the first match, so the
      // view is taken from the first child subtree that holds this id.
      id = R.id.contentContainer;
      LinearLayout reasonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (reasonsLayout == null) {
        break missingId;
      }

      // From here the shared id variable is no longer updated; each missing view throws with its
      // own resource name, and none of these lookups run unless the six above succeeded.
      android.widget.TextView _cancelButton = ViewBindings.findChildViewById(rootView, R.id.cancelButton);
      if (_cancelButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cancelButton)));
      }
      ru.pelraro.id.ui.widgets.recycler.MailIdDialogRecycler _mailIdFragmentNotReceivedCodeContent = ViewBindings.findChildViewById(rootView, R.id.mailIdFragmentNotReceivedCodeContent);
      if (_mailIdFragmentNotReceivedCodeContent == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.mailIdFragmentNotReceivedCodeContent)));
      }
      android.view.View _mailIdFragmentNotReceivedCodeContentPasswordButton = ViewBindings.findChildViewById(rootView, R.id.mailIdFragmentNotReceivedCodeContentPasswordButton);
      if (_mailIdFragmentNotReceivedCodeContentPasswordButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.mailIdFragmentNotReceivedCodeContentPasswordButton)));
      }
      android.widget.TextView _mailIdFragmentNotReceivedCodeResendButton = ViewBindings.findChildViewById(rootView, R.id.mailIdFragmentNotReceivedCodeResendButton);
      if (_mailIdFragmentNotReceivedCodeResendButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.mailIdFragmentNotReceivedCodeResendButton)));
      }
      android.view.View _mailIdFragmentNotReceivedCodeShader = ViewBindings.findChildViewById(rootView, R.id.mailIdFragmentNotReceivedCodeShader);
      if (_mailIdFragmentNotReceivedCodeShader == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.mailIdFragmentNotReceivedCodeShader)));
      }
      // The cast of rootView happens only now, so a root that is not a ConstraintLayout passes
      // every lookup before failing with ClassCastException.
      return new MailIdDialogNotReceivedCodeBinding((ConstraintLayout) rootView, unusedRecycler,
          buttonClose, titleText, buttonSendCode, buttonsLayout, reasonsLayout, _cancelButton, _mailIdFragmentNotReceivedCodeContent, _mailIdFragmentNotReceivedCodeContentPasswordButton, _mailIdFragmentNotReceivedCodeResendButton, _mailIdFragmentNotReceivedCodeShader);
    }
    // Reached only by leaving the labeled block, so id holds the id of the first absent view among
    // the six checked there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
