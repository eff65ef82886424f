/*
 * Groups the views of the ask_optimization layout into one object. inflate builds the view tree
 * and passes its root to bind. bind finds the description and title text views, the two buttons
 * and the icon by ID and stores them in final fields. Callers then use getRoot and the public
 * fields instead of searching the tree again.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class AskOptimizationBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so a layout with a different top-level view fails
   * there with a ClassCastException rather than with the missing-view error.
   */
  private final ConstraintLayout rootView;

  public final AppCompatTextView descriptionTv;

  public final Button giveAccessBtn;

  public final ImageView iconImageView;

  public final Button skipBtn;

  public final AppCompatTextView titleTv;

  private AskOptimizationBinding(ConstraintLayout rootView,
      AppCompatTextView descriptionTv, Button giveAccessBtn,
      ImageView iconImageView, Button skipBtn,
      AppCompatTextView titleTv) {
    this.rootView = rootView;
    this.descriptionTv = descriptionTv;
    this.giveAccessBtn = giveAccessBtn;
    this.iconImageView = iconImageView;
    this.skipBtn = skipBtn;
    this.titleTv = titleTv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no parent to build the root's layout params from, and
   * nothing is attached.
   */
  public static AskOptimizationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AskOptimizationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout's own root rather than the
    // parent, which is what bind needs; attaching is then done by hand. A true attachToParent with
    // a null parent makes addView throw.
    View root = inflater.inflate(R.layout.ask_optimization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AskOptimizationBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this labeled block leaves id holding the
    // first child not found; later IDs are never checked.
    missingId: {
      id = R.id.descriptionTv;
      AppCompatTextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.giveAccessBtn;
      Button giveAccessBtn = ViewBindings.findChildViewById(rootView, id);
      if (giveAccessBtn == null) {
        break missingId;
      }

      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.skipBtn;
      Button skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      id = R.id.titleTv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new AskOptimizationBinding((ConstraintLayout) rootView, descriptionTv, giveAccessBtn,
          iconImageView, skipBtn, titleTv);
    }
    // getResourceName gives the package:type/entry form, so a missing skip button produces a
    // message ending in :id/skipBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
