/*
 * Binds the views of the common_promo_end_dialog_port layout: a Button, two texts, a frame and a
 * CloudBuyButtonView under a ConstraintLayout root. Both inflate overloads inflate detached, add
 * the root to parent only when asked, and pass it to bind. bind checks five ids in a fixed order
 * and throws NullPointerException naming the first absent one. Fields, ids and order match
 * PelsaTecEndDialogLandBinding.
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

public final class PelsaTecEndDialogPortBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CloudBuyButtonView buyButton;

  public final Button button;

  public final TextView firstText;

  public final FrameLayout frameLayout;

  public final TextView secondText;

  private PelsaTecEndDialogPortBinding(ConstraintLayout rootView, CloudBuyButtonView buyButton,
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

  public static PelsaTecEndDialogPortBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PelsaTecEndDialogPortBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is handled by the addView below rather than by inflate, so the binding's root
    // is always this layout's root, never parent.
    View root = inflater.inflate(R.layout.common_promo_end_dialog_port, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order button, first text, frame, second text, buy button decides which id the exception
   * names when several views are missing.
   */
  public static PelsaTecEndDialogPortBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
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
      // order decides which id an error reports.
      CloudBuyButtonView buyButton = ViewBindings.findChildViewById(rootView, 2131428034);
      if (buyButton == null) {
        id = 2131428034;
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five lookups succeed, so a wrong root
      // type surfaces as ClassCastException here.
      return new PelsaTecEndDialogPortBinding((ConstraintLayout) rootView, buyButton, button,
          firstText, frameLayout, secondText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
