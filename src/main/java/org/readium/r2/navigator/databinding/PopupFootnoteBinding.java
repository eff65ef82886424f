/*
 * Binds the footnote popup layout: a RelativeLayout root holding a TextView and a close
 * ImageButton. inflate creates the layout and hands it to bind. bind finds the text view and then
 * the close button, throwing with the first missing id. It exposes the root both through getRoot()
 * and as footnoteLayout.
 */
package org.readium.r2.navigator.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.readium.r2.navigator.LayoutIds;
import org.readium.r2.navigator.ViewIds;

public final class PopupFootnoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final RelativeLayout footnoteLayout;

  /**
   * Private; bind is the only caller and passes the same RelativeLayout for rootView and
   * footnoteLayout.
   */
  private PopupFootnoteBinding(@NonNull RelativeLayout rootView, @NonNull TextView textView,
      @NonNull ImageButton closeButton, @NonNull RelativeLayout footnoteLayout) {
    this.rootView = rootView;
    this.textView = textView;
    this.closeButton = closeButton;
    this.footnoteLayout = footnoteLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupFootnoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupFootnoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.popupFootnote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupFootnoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first, so when both children are missing the message names the text view's id.
      id = ViewIds.footnoteTextView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when the text view exists; on null, id now holds the close button's id.
      id = ViewIds.footnoteCloseButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root is cast after both lookups, so missing children are reported before a root of the
      // wrong type would be.
      RelativeLayout footnoteLayout = (RelativeLayout) rootView;

      // footnoteLayout fills both the private root and the public field, so getRoot() returns the
      // same view.
      return new PopupFootnoteBinding(footnoteLayout, textView, closeButton,
          footnoteLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
