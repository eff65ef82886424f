/*
 * Binds the albums_main_fragment layout: a LinearLayout root with a CoordinatorLayout container
 * and five included sub-layouts. Each include is found as a plain View by its id and handed to the
 * matching nested binding's bind, so the result exposes nested bindings rather than raw views.
 * Lookups and nested binds run strictly in sequence. The outer bind throws a NullPointerException
 * naming the first missing include id, and any exception a nested bind raises stops the outer bind
 * before later includes are looked up.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class AlbumsMainFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CoordinatorLayout container;

  /**
   * Holds the binding built by EmptyStateAlbumLayoutBinding.bind from the view found under
   * empty_state_layout, not that view itself.
   */
  @NonNull
  public final EmptyStateAlbumLayoutBinding emptyStateLayout;

  @NonNull
  public final AlbumsIncludeMapFragmentBinding mapFragment;

  @NonNull
  public final AlbumsIncludeMapShareFragmentBinding mapShareFragment;

  @NonNull
  public final EmptyStateGalleryBinding memoryLayout;

  @NonNull
  public final NoNetworkItemDarkBinding noNetwork;

  private AlbumsMainFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CoordinatorLayout container, @NonNull EmptyStateAlbumLayoutBinding emptyStateLayout,
      @NonNull AlbumsIncludeMapFragmentBinding mapFragment,
      @NonNull AlbumsIncludeMapShareFragmentBinding mapShareFragment,
      @NonNull EmptyStateGalleryBinding memoryLayout, @NonNull NoNetworkItemDarkBinding noNetwork) {
    this.rootView = rootView;
    this.container = container;
    this.emptyStateLayout = emptyStateLayout;
    this.mapFragment = mapFragment;
    this.mapShareFragment = mapShareFragment;
    this.memoryLayout = memoryLayout;
    this.noNetwork = noNetwork;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumsMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumsMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.albums_main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumsMainFragmentBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.container;
      CoordinatorLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.empty_state_layout;
      // Looked up as a plain View, since its type is set by the included layout; the nested bind
      // call below turns it into a binding.
      View emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }
      // Runs before map_fragment is looked up, so anything this call throws ends bind with no
      // later lookups made.
      EmptyStateAlbumLayoutBinding binding_emptyStateLayout = EmptyStateAlbumLayoutBinding.bind(emptyStateLayout);

      id = R.id.map_fragment;
      View mapFragment = ViewBindings.findChildViewById(rootView, id);
      if (mapFragment == null) {
        break missingId;
      }
      AlbumsIncludeMapFragmentBinding binding_mapFragment = AlbumsIncludeMapFragmentBinding.bind(mapFragment);

      id = R.id.map_share_fragment;
      View mapShareFragment = ViewBindings.findChildViewById(rootView, id);
      if (mapShareFragment == null) {
        break missingId;
      }
      AlbumsIncludeMapShareFragmentBinding binding_mapShareFragment = AlbumsIncludeMapShareFragmentBinding.bind(mapShareFragment);

      id = R.id.memory_layout;
      View memoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (memoryLayout == null) {
        break missingId;
      }
      EmptyStateGalleryBinding binding_memoryLayout = EmptyStateGalleryBinding.bind(memoryLayout);

      id = R.id.no_network;
      View noNetwork = ViewBindings.findChildViewById(rootView, id);
      if (noNetwork == null) {
        break missingId;
      }
      NoNetworkItemDarkBinding binding_noNetwork = NoNetworkItemDarkBinding.bind(noNetwork);

      // Only the nested bindings are kept; the raw include views found above are not stored in
      // fields.
      return new AlbumsMainFragmentBinding((LinearLayout) rootView, container,
          binding_emptyStateLayout, binding_mapFragment, binding_mapShareFragment,
          binding_memoryLayout, binding_noNetwork);
    }
    // Only reachable via break, which only the outer lookups use; a failure inside a nested bind
    // leaves by its own exception and never reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
