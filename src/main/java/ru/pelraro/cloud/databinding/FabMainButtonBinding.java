/*
 * Exposes the one required child of a layout rooted in a RelativeLayout: a TextView label found by
 * id. The inflate overloads build the tree and pass its root to bind. bind either returns a
 * binding holding the label or throws a NullPointerException naming the missing id.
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
import android.widget.TextView;

public final class FabMainButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView label;

  private FabMainButtonBinding(@NonNull RelativeLayout rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FabMainButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FabMainButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is what bind receives; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(2131624294, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FabMainButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131429314;
      // Uses the same label id as FabMenuButtonBinding.
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root cast happens only after the label is found, so a wrong root type surfaces as
      // ClassCastException only in that case.
      return new FabMainButtonBinding((RelativeLayout) rootView, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
