/*
 * Binds the optimization_fragment layout, a ConstraintLayout root, into typed fields for a
 * divider, a CloudImageButtonView action button, a subtitle, an icon and a title. The inflate
 * overloads inflate the layout and call bind. bind checks the five ids in order and fails fast on
 * the first missing one with a NullPointerException naming it, so a returned binding has no null
 * view field.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.CloudImageButtonView;

public final class OptimizationFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so a view of any class at R.id.optimization_divider is accepted.
   */
  public final View dividerView;

  /**
   * Found at R.id.optimization_button and typed as the app's CloudImageButtonView. A view of
   * another class at that id fails with ClassCastException in bind.
   */
  public final CloudImageButtonView actionButton;

  public final TextView subtitleView;

  public final ImageView iconView;

  public final TextView titleView;

  private OptimizationFragmentBinding(ConstraintLayout rootView, View dividerView,
      CloudImageButtonView actionButton, TextView subtitleView, ImageView iconView,
      TextView titleView) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.actionButton = actionButton;
    this.subtitleView = subtitleView;
    this.iconView = iconView;
    this.titleView = titleView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static OptimizationFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, supplies layout params to the inflated root. Attaching happens only in
   * addView, which needs parent non-null when attachToParent is true.
   */
  public static OptimizationFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.optimization_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OptimizationFragmentBinding bind(View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.optimization_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.optimization_button;
      CloudImageButtonView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.optimization_subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.optimization_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all five
      // lookups have succeeded.
      return new OptimizationFragmentBinding((ConstraintLayout) rootView, dividerView, actionButton,
          subtitleView, iconView, titleView);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
