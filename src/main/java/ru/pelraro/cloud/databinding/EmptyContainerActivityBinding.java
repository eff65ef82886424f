/*
 * Binds the empty_container_activity layout, a CoordinatorLayout root holding one FrameLayout with
 * id container, to typed fields. inflate builds the view unattached and hands it to bind, which
 * throws NullPointerException naming the container id if that child is absent.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import ru.pelraro.cloud.R;

public final class EmptyContainerActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout container;

  private EmptyContainerActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyContainerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyContainerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind gets the layout root; passing true for attachToParent
    // requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.empty_container_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyContainerActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, a break here always reports R.id.container's resource name.
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a CoordinatorLayout throws
      // ClassCastException even though container was found.
      return new EmptyContainerActivityBinding((CoordinatorLayout) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
