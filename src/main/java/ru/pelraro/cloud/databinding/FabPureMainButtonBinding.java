/*
 * Exposes the parts of a layout rooted in a RelativeLayout: a FloatingActionButton and an icon
 * found by id, plus the root itself as container. The inflate overloads build the tree and pass
 * its root to bind. bind looks up the button first and the icon second. It throws a
 * NullPointerException naming the first missing id, or returns a binding with all three fields
 * set.
 */
package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabPureMainButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton button;

  /**
   * Same object as rootView, set from the root cast rather than from a lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView icon;

  private FabPureMainButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton button, @NonNull ImageView icon,
      @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
    this.icon = icon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FabPureMainButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FabPureMainButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so bind gets the layout root; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(2131624296, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FabPureMainButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131427783;
      // Same button id as the two FabPureMenuButton bindings.
      FloatingActionButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131427789;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // container is the root itself, so it cannot be missing; the cast runs only after both
      // lookups succeed, and a root of another type fails here with ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      return new FabPureMainButtonBinding((RelativeLayout) rootView, button, icon, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
