/*
 * Binds the document_popup_view layout to final fields: a ConstraintLayout root with a button, a
 * custom close button, an icon, and title and description texts. Inflation passes the new root to
 * bind, which checks each child by id in order and throws with the first missing id's resource
 * name. The container field is the root itself rather than a looked-up child.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.CloudImageButtonView;

public final class DocumentPopupViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button documentPopupViewButton;

  /**
   * Typed as the app's CloudImageButtonView, so the view with this id must be of that class for
   * the assignment in bind to succeed.
   */
  public final CloudImageButtonView documentPopupViewClose;

  public final ConstraintLayout container;

  public final TextView documentPopupViewDescription;

  public final ImageView documentPopupViewIcon;

  public final TextView documentPopupViewTitle;

  private DocumentPopupViewBinding(ConstraintLayout rootView,
      Button documentPopupViewButton,
      CloudImageButtonView documentPopupViewClose,
      ConstraintLayout container, TextView documentPopupViewDescription,
      ImageView documentPopupViewIcon, TextView documentPopupViewTitle) {
    this.rootView = rootView;
    this.documentPopupViewButton = documentPopupViewButton;
    this.documentPopupViewClose = documentPopupViewClose;
    this.container = container;
    this.documentPopupViewDescription = documentPopupViewDescription;
    this.documentPopupViewIcon = documentPopupViewIcon;
    this.documentPopupViewTitle = documentPopupViewTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so layout_ attributes on the XML root are not turned into
   * LayoutParams until the view is added somewhere.
   */
  public static DocumentPopupViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The new root is added to it before
   * binding, so a later bind failure leaves it attached.
   */
  public static DocumentPopupViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.document_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DocumentPopupViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.document_popup_view_button;
      Button documentPopupViewButton = ViewBindings.findChildViewById(rootView, id);
      if (documentPopupViewButton == null) {
        break missingId;
      }

      id = R.id.document_popup_view_close;
      CloudImageButtonView documentPopupViewClose = ViewBindings.findChildViewById(rootView, id);
      if (documentPopupViewClose == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout fails here only
      // after the button and close lookups have succeeded. If either is missing, the missing-view
      // exception comes first.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.document_popup_view_description;
      TextView documentPopupViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (documentPopupViewDescription == null) {
        break missingId;
      }

      id = R.id.document_popup_view_icon;
      ImageView documentPopupViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (documentPopupViewIcon == null) {
        break missingId;
      }

      id = R.id.document_popup_view_title;
      TextView documentPopupViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (documentPopupViewTitle == null) {
        break missingId;
      }

      // rootView and container are the same object, so getRoot and the container field return one
      // view.
      return new DocumentPopupViewBinding((ConstraintLayout) rootView, documentPopupViewButton,
          documentPopupViewClose, container, documentPopupViewDescription, documentPopupViewIcon,
          documentPopupViewTitle);
    }
    // Example: if document_popup_view_icon is missing, the three earlier lookups and the root cast
    // succeed. The break then leaves id at R.id.document_popup_view_icon, and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
