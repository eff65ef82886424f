/*
 * Binds the common_promo_end_dialog_land_without_text layout: a ConstraintLayout root with a text,
 * a frame and a CloudBuyButtonView. It follows the same inflate-then-bind path as
 * PelsaTecEndDialogLandBinding. bind checks three of that binding's five ids in the same relative
 * order and throws NullPointerException naming the first one missing.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.uikit.widget.CloudBuyButtonView;

public final class PelsaTecEndDialogLandWithoutTextBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CloudBuyButtonView buyButton;

  public final FrameLayout frameLayout;

  public final TextView textView;

  private PelsaTecEndDialogLandWithoutTextBinding(ConstraintLayout rootView,
      CloudBuyButtonView buyButton, FrameLayout frameLayout, TextView textView) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.frameLayout = frameLayout;
    this.textView = textView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PelsaTecEndDialogLandWithoutTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PelsaTecEndDialogLandWithoutTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the root joins parent only when attachToParent is true, so the binding's
    // root is always this layout's ConstraintLayout.
    View root = inflater.inflate(R.layout.common_promo_end_dialog_land_without_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PelsaTecEndDialogLandWithoutTextBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This field takes the id that PelsaTecEndDialogLandBinding binds as firstText. The ids
      // bound there as button and secondText are not looked up here.
      TextView textView = ViewBindings.findChildViewById(rootView, 2131428031);
      if (textView == null) {
        id = 2131428031;
        break missingId;
      }

      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, 2131428032);
      if (frameLayout == null) {
        id = 2131428032;
        break missingId;
      }

      // Checked last, so it is named in the error only when the text and frame were both found.
      CloudBuyButtonView buyButton = ViewBindings.findChildViewById(rootView, 2131428034);
      if (buyButton == null) {
        id = 2131428034;
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new PelsaTecEndDialogLandWithoutTextBinding((ConstraintLayout) rootView, buyButton,
          frameLayout, textView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
