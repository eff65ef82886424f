/*
 * Gathers the nine child views of the local_copy_dialog layout, under a ConstraintLayout root,
 * into one binding object. inflate produces the view tree and always passes it on to bind. bind
 * finds the children one at a time in a fixed order and builds the object only when every lookup
 * succeeds. All fields are final, so a binding stays tied to the tree it was built from.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;

public final class LocalCopyDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ProgressBar secondProgressBar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView detailsText;

  @NonNull
  public final RelativeLayout firstRow;

  @NonNull
  public final RelativeLayout secondRow;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView statusText;

  /**
   * The private constructor only stores references. All checking happens in bind, so every field
   * is non-null whenever an instance exists.
   */
  private LocalCopyDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView countText, @NonNull ProgressBar secondProgressBar,
      @NonNull FrameLayout container, @NonNull TextView detailsText,
      @NonNull RelativeLayout firstRow, @NonNull RelativeLayout secondRow,
      @NonNull ProgressBar progressBar, @NonNull TextView sizeText,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.countText = countText;
    this.secondProgressBar = secondProgressBar;
    this.container = container;
    this.detailsText = detailsText;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.progressBar = progressBar;
    this.sizeText = sizeText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalCopyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalCopyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root and still uses parent for its layout params; when
    // attachToParent is true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.local_copy_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalCopyDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookups run in ascending id order: countText, secondProgressBar, container, detailsText,
    // firstRow, secondRow, progressBar, sizeText and statusText. When several are missing, only
    // the first in this order appears in the exception.
    missingId: {
      id = 2131428132;
      TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131428133;
      // The cast throws ClassCastException if the view under this id is of another type; the null
      // check only catches a view that is absent.
      ProgressBar secondProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (secondProgressBar == null) {
        break missingId;
      }

      id = 2131429550;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131430010;
      TextView detailsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      // Example: if firstRow and secondRow are both absent, the block is left here with id equal
      // to 2131430202, and the message carries firstRow's resource name.
      id = 2131430202;
      RelativeLayout firstRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = 2131430220;
      RelativeLayout secondRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = 2131430221;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131430597;
      TextView sizeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = 2131431465;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout, and it runs only after all nine lookups have
      // succeeded.
      return new LocalCopyDialogBinding((ConstraintLayout) rootView, countText, secondProgressBar,
          container, detailsText, firstRow, secondRow, progressBar, sizeText, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
