/*
 * Binds the network_status_header layout, whose root is a FrameLayout, to three required children.
 * inflate creates the tree and passes its root to bind. bind fetches the container, icon and
 * message in that order and builds the binding, or throws a NullPointerException naming the first
 * id it could not find.
 */
package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.pelraro.cloud.R;

public final class NetworkStatusHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from R.id.status_container, not from an id named container, so that layout id must keep
   * its name.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  private NetworkStatusHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout container, @NonNull ImageView icon, @NonNull TextView message) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.message = message;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkStatusHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkStatusHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, bind receives the layout's root; if attachToParent is true, parent
    // must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.network_status_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkStatusHeaderBinding bind(@NonNull View rootView) {
    // Each required child is checked in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.status_container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast requires the layout root to be a
      // FrameLayout.
      return new NetworkStatusHeaderBinding((FrameLayout) rootView, container, icon, message);
    }
    // Turns the id that caused the break into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
