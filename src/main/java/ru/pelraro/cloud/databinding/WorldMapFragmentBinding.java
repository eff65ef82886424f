/*
 * Binds a map screen layout whose CoordinatorLayout root also acts as its container and holds an
 * included map layout and a toolbar. The inflate overloads create the root, optionally attach it,
 * and call bind. bind wraps the map view in an AlbumsIncludeMapFragmentBinding and then requires
 * the toolbar. When either the map view or the toolbar is missing, it throws a
 * NullPointerException naming that view.
 */
package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import ru.pelraro.cloud.R;

public final class WorldMapFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The same object getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout container;

  /**
   * A nested binding for the included map layout, giving typed access to its children.
   */
  @NonNull
  public final AlbumsIncludeMapFragmentBinding mapLayout;

  @NonNull
  public final Toolbar toolbar;

  private WorldMapFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout container, @NonNull AlbumsIncludeMapFragmentBinding mapLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.mapLayout = mapLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldMapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; a true attachToParent needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.world_map_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldMapFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its ID in id.
    int id;
    missingId: {
      // A root that is not a CoordinatorLayout fails here with ClassCastException before any child
      // lookup.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = 2131429569;
      View mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }
      // Failures inside the nested bind propagate from here, before the toolbar is checked.
      AlbumsIncludeMapFragmentBinding binding_mapLayout = AlbumsIncludeMapFragmentBinding.bind(mapLayout);

      id = 2131430957;
      // The Toolbar type is the appcompat one imported above.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new WorldMapFragmentBinding((CoordinatorLayout) rootView, container, binding_mapLayout,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
