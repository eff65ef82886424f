/*
 * Exposes the one required child of a layout rooted in a RelativeLayout: a FloatingActionButton
 * found by id. The inflate overloads build the tree and pass its root to bind. bind either returns
 * a binding holding the button or throws a NullPointerException naming the missing id.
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

public final class FabPureMenuButtonHorizontalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton button;

  private FabPureMenuButtonHorizontalBinding(@NonNull RelativeLayout rootView,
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
  public static FabPureMenuButtonHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FabPureMenuButtonHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so bind receives the layout root itself; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(2131624298, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FabPureMenuButtonHorizontalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131427783;
      // Same button id as FabPureMenuButtonBinding, so the two bindings differ only in the layout
      // that inflate loads.
      FloatingActionButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root is cast only once the button lookup has succeeded, so a root of another type
      // fails here with ClassCastException.
      return new FabPureMenuButtonHorizontalBinding((RelativeLayout) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
