/*
 * Exposes the one required child of a layout rooted in a RelativeLayout: a FloatingActionButton
 * found by id. The inflate overloads build the tree and hand its root to bind. bind returns a
 * binding only when the button exists, and otherwise throws a NullPointerException naming the
 * missing id.
 */
package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabPureMenuButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton button;

  private FabPureMenuButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FabPureMenuButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FabPureMenuButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is bound; passing attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(2131624297, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FabPureMenuButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131427783;
      // Same button id as FabPureMainButtonBinding and FabPureMenuButtonHorizontalBinding.
      FloatingActionButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after the button is found, so a root of another type
      // fails here with ClassCastException.
      return new FabPureMenuButtonBinding((RelativeLayout) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
