/*
 * Gives typed access to eight child views of a dialog layout: a title, two recycler widgets, a
 * send button, two LinearLayout containers, a close image and a plain View. inflate builds the
 * tree and calls bind. bind checks five ids through a labeled block that remembers the current id,
 * then three that throw with their own names. It constructs the instance only when all are
 * present.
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

public final class MailIdDialogReceiveCodeTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain View from the dialogReceiveCodeTypeShader id; only View methods are available without a
   * cast.
   */
  @NonNull
  public final android.view.View dialogReceiveCodeTypeShader;

  /**
   * Separate from unusedRecycler: this field reads the dialogReceiveCodeTypeList id, the other
   * receiveCodeTypeRecycler, and bind requires both.
   */
  @NonNull
  public final ru.pelraro.id.ui.widgets.recycler.MailIdDialogRecycler dialogReceiveCodeTypeList;

  @NonNull
  public final android.widget.ImageView dialogReceiveCodeTypeClose;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MailIdDialogRecycler unusedRecycler;

  @NonNull
  public final MailIdButton buttonSend;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Filled from the contentContainer id and typed LinearLayout; the same id is read with other
   * types by other bindings in this package, so the type depends on this layout alone.
   */
  @NonNull
  public final LinearLayout buttonsLayout;

  /**
   * bind passes the arguments by position, and contentLayout and buttonsLayout share a type, so
   * exchanging them would compile while pointing each field at the other layout.
   */
  private MailIdDialogReceiveCodeTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull MailIdDialogRecycler unusedRecycler,
      @NonNull MailIdButton buttonSend, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout buttonsLayout, @NonNull android.widget.ImageView dialogReceiveCodeTypeClose, @NonNull ru.pelraro.id.ui.widgets.recycler.MailIdDialogRecycler dialogReceiveCodeTypeList, @NonNull android.view.View dialogReceiveCodeTypeShader) {
    this.rootView = rootView;
    this.dialogReceiveCodeTypeShader = dialogReceiveCodeTypeShader;
    this.dialogReceiveCodeTypeList = dialogReceiveCodeTypeList;
    this.dialogReceiveCodeTypeClose = dialogReceiveCodeTypeClose;
    this.titleText = titleText;
    this.unusedRecycler = unusedRecycler;
    this.buttonSend = buttonSend;
    this.contentLayout = contentLayout;
    this.buttonsLayout = buttonsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailIdDialogReceiveCodeTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailIdDialogReceiveCodeTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true parent must be non-null, and the
    // root remains added even if bind throws afterwards.
    View root = inflater.inflate(LayoutIds.mailIdDialogReceiveCodeType, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailIdDialogReceiveCodeTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checked order is title, receiveCodeTypeRecycler, send button, content layout,
    // contentContainer; with several absent, the error names only the earliest of these.
    missingId: {
      id = R.id.receiveCodeTypeTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.receiveCodeTypeRecycler;
      MailIdDialogRecycler unusedRecycler = ViewBindings.findChildViewById(rootView, id);
      if (unusedRecycler == null) {
        break missingId;
      }

      id = R.id.receiveCodeTypeSendButton;
      MailIdButton buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.receiveCodeTypeContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      // These three are checked only after the five above exist, and each throws with its own
      // resource name when absent.
      android.widget.ImageView _dialogReceiveCodeTypeClose = ViewBindings.findChildViewById(rootView, R.id.dialogReceiveCodeTypeClose);
      if (_dialogReceiveCodeTypeClose == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dialogReceiveCodeTypeClose)));
      }
      ru.pelraro.id.ui.widgets.recycler.MailIdDialogRecycler _dialogReceiveCodeTypeList = ViewBindings.findChildViewById(rootView, R.id.dialogReceiveCodeTypeList);
      if (_dialogReceiveCodeTypeList == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dialogReceiveCodeTypeList)));
      }
      android.view.View _dialogReceiveCodeTypeShader = ViewBindings.findChildViewById(rootView, R.id.dialogReceiveCodeTypeShader);
      if (_dialogReceiveCodeTypeShader == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dialogReceiveCodeTypeShader)));
      }
      // The ConstraintLayout cast comes after all eight lookups, so a root of another type fails
      // with ClassCastException only when every view was found.
      return new MailIdDialogReceiveCodeTypeBinding((ConstraintLayout) rootView, titleText,
          unusedRecycler, buttonSend, contentLayout, buttonsLayout, _dialogReceiveCodeTypeClose, _dialogReceiveCodeTypeList, _dialogReceiveCodeTypeShader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
