/*
 * Binds the no_network_item layout. Its RelativeLayout root doubles as the container field, and it
 * has one required message view. bind throws a NullPointerException naming no_network_message when
 * that view is absent.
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

import ru.pelraro.cloud.R;

public final class NoNetworkItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as the root view, set by casting rootView in bind rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView message;

  private NoNetworkItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull TextView message) {
    this.rootView = rootView;
    this.container = container;
    this.message = message;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoNetworkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoNetworkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, bind gets the item's own root; attaching it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.no_network_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoNetworkItemBinding bind(@NonNull View rootView) {
    // The cast happens before the lookup, so a root that is not a RelativeLayout throws a
    // ClassCastException even if the message view exists.
    RelativeLayout container = (RelativeLayout) rootView;

    // The only required child is checked; its id is reported below when missing.
    int id;
    missingId: {
      id = R.id.no_network_message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as container, so both fields refer to
      // the same view.
      return new NoNetworkItemBinding((RelativeLayout) rootView, container, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
