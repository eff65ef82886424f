/*
 * Binds the views of the common_promo_end_dialog_land layout: a Button, two texts, a frame and a
 * CloudBuyButtonView under a ConstraintLayout root. Either inflate overload inflates detached,
 * adds the root to parent only if asked, and passes it to bind. bind looks up five ids in a fixed
 * order and throws NullPointerException naming the first one missing. The binding then only holds
 * the references.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.uikit.widget.CloudBuyButtonView;

public final class PelsaTecEndDialogLandBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CloudBuyButtonView buyButton;

  public final Button button;

  public final TextView firstText;

  public final FrameLayout frameLayout;

  public final TextView secondText;

  private PelsaTecEndDialogLandBinding(ConstraintLayout rootView, CloudBuyButtonView buyButton,
      Button button, TextView firstText, FrameLayout frameLayout, TextView secondText) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.button = button;
    this.firstText = firstText;
    this.frameLayout = frameLayout;
    this.secondText = secondText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PelsaTecEndDialogLandBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PelsaTecEndDialogLandBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned root this layout's ConstraintLayout; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.common_promo_end_dialog_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * PelsaTecEndDialogPortBinding checks the same five ids in the same order, so code handling both
   * layouts can use the fields alike. PelsaTecEndDialogLandWithoutTextBinding checks three of
   * them.
   */
  public static PelsaTecEndDialogLandBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked first, so when several views are missing the exception names this button's id.
      Button button = ViewBindings.findChildViewById(rootView, 2131428030);
      if (button == null) {
        id = 2131428030;
        break missingId;
      }

      TextView firstText = ViewBindings.findChildViewById(rootView, 2131428031);
      if (firstText == null) {
        id = 2131428031;
        break missingId;
      }

      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, 2131428032);
      if (frameLayout == null) {
        id = 2131428032;
        break missingId;
      }

      TextView secondText = ViewBindings.findChildViewById(rootView, 2131428033);
      if (secondText == null) {
        id = 2131428033;
        break missingId;
      }

      // Checked last although it is the first constructor argument after the root; only lookup
      // order affects which id an error reports.
      CloudBuyButtonView buyButton = ViewBindings.findChildViewById(rootView, 2131428034);
      if (buyButton == null) {
        id = 2131428034;
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new PelsaTecEndDialogLandBinding((ConstraintLayout) rootView, buyButton, button,
          firstText, frameLayout, secondText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
