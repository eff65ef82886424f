/*
 * Gives typed access to the seven child views of the copy_dialog layout, which sit under a
 * FrameLayout root: two RelativeLayout rows, two ProgressBars and three TextViews. inflate creates
 * the tree and delegates to bind. bind checks the children one by one in a fixed id order and
 * builds the binding only when every lookup succeeds. The first null lookup aborts with a
 * NullPointerException naming that resource, so a layout missing several views reports just one of
 * them.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.R;

public final class CopyDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final RelativeLayout primaryRow;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar secondaryProgress;

  @NonNull
  public final RelativeLayout secondaryRow;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The parameter order differs from the lookup order in bind, so a new view must be added in both
   * places with matching positions.
   */
  private CopyDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView footerText,
      @NonNull RelativeLayout primaryRow, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar secondaryProgress, @NonNull RelativeLayout secondaryRow,
      @NonNull TextView messageText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.footerText = footerText;
    this.primaryRow = primaryRow;
    this.progressBar = progressBar;
    this.secondaryProgress = secondaryProgress;
    this.secondaryRow = secondaryRow;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CopyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CopyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind always gets the layout root; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.copy_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CopyDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in ascending id order. The order matters only for which view is reported when
      // several are absent; for example, with footerText and titleText both missing, footerText is
      // named.
      id = 2131428132;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131428133;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131430010;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131430202;
      RelativeLayout primaryRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (primaryRow == null) {
        break missingId;
      }

      id = 2131430220;
      RelativeLayout secondaryRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondaryRow == null) {
        break missingId;
      }

      id = 2131430221;
      ProgressBar secondaryProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (secondaryProgress == null) {
        break missingId;
      }

      id = 2131430597;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all seven children are found, so a wrong root
      // type surfaces as ClassCastException, not as a missing-view error.
      return new CopyDialogBinding((FrameLayout) rootView, footerText, primaryRow, progressBar,
          secondaryProgress, secondaryRow, messageText, titleText);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
