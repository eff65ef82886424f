/*
 * Looks up the four views of the black_friday_view_open_all layout under a ConstraintLayout root
 * and keeps them in final fields for view binding. Both inflate overloads inflate without
 * attaching, then add the root to parent only when asked. Both end in bind, which checks each view
 * and throws a NullPointerException naming the first missing id.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.uikit.widget.CloudBuyButtonView;

public final class BlackFridayViewOpenAllBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final android.widget.TextView openAllBtn;

  @NonNull
  public final Button button;

  @NonNull
  public final CloudBuyButtonView buyButton;

  @NonNull
  public final TextView text;

  /**
   * The argument order (button, buyButton, text, openAllBtn) differs from the field declaration
   * order, and bind passes the views in argument order.
   */
  private BlackFridayViewOpenAllBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull CloudBuyButtonView buyButton, @NonNull TextView text, @NonNull android.widget.TextView openAllBtn) {
    this.rootView = rootView;
    this.openAllBtn = openAllBtn;
    this.button = button;
    this.buyButton = buyButton;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlackFridayViewOpenAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlackFridayViewOpenAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it even though the root
    // is not attached yet.
    View root = inflater.inflate(R.layout.black_friday_view_open_all, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlackFridayViewOpenAllBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_buy_open_all;
      CloudBuyButtonView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // This lookup leaves id unchanged, so it reports its own missing id directly instead of
      // using the shared throw after the block.
      android.widget.TextView _openAllBtn = ViewBindings.findChildViewById(rootView, R.id.openAllBtn);
      if (_openAllBtn == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.openAllBtn)));
      }
      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new BlackFridayViewOpenAllBinding((ConstraintLayout) rootView, button, buyButton,
          text, _openAllBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
