/*
 * Binds offer_fail_dialog, a ConstraintLayout holding a title TextView, a RecyclerView, an icon
 * ImageView and a Button. The inflate overloads inflate the layout and pass the root to bind. bind
 * first casts the root, then resolves dialogTitle, rvOfferList, ivIcon and actionButton in that
 * order. The first child that is absent aborts with an error naming it. The root is exposed twice,
 * as getRoot() and as rootLayout.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;

public final class OfferFailDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; both come from the one root cast in bind.
   */
  public final ConstraintLayout rootLayout;

  public final TextView titleText;

  /**
   * Filled from rvOfferList; bind only finds it, and the adapter and layout manager are set
   * elsewhere.
   */
  public final RecyclerView recyclerView;

  public final ImageView iconImage;

  public final Button actionButton;

  private OfferFailDialogBinding(ConstraintLayout rootView, ConstraintLayout rootLayout,
      TextView titleText, RecyclerView recyclerView,
      ImageView iconImage, Button actionButton) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.iconImage = iconImage;
    this.actionButton = actionButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a detached root; a dialog or container must add it.
   */
  public static OfferFailDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OfferFailDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the result the layout root, which bind casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.offer_fail_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OfferFailDialogBinding bind(View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // before any missing child is reported.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.dialogTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only if dialogTitle exists. If dialogTitle and rvOfferList exist but ivIcon is
      // missing, id is R.id.ivIcon at the break, and actionButton is never searched.
      id = R.id.rvOfferList;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.actionButton;
      // Throws ClassCastException if actionButton exists but is not a Button.
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new OfferFailDialogBinding((ConstraintLayout) rootView, rootLayout, titleText,
          recyclerView, iconImage, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
