/*
 * Holds typed references to the views of one inflated layout, so callers can reach them without
 * repeated lookups. Either inflate overload builds the view tree and passes its root to bind. bind
 * finds each required view by resource ID, in a fixed order, and hands them all to the private
 * constructor. The first view that is not found stops binding with a NullPointerException naming
 * that ID. photosEmpty and syncStub are nested bindings that their own classes build over
 * sub-trees of this layout.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerViewWithLayoutCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.pelraro.cloud.ui.widget.FastScroller;

public final class GalleryFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ComposeView rubber;

  @NonNull
  public final CoordinatorLayout rvContainer;

  /**
   * A nested binding, not a View. Its views are reached through its own fields, and its top view
   * through its getRoot.
   */
  @NonNull
  public final EmptyStateLayoutBinding photosEmpty;

  @NonNull
  public final Button rateButton;

  @NonNull
  public final FastScroller rvGalleryScroller;

  @NonNull
  public final RecyclerViewWithLayoutCallback rvGallery;

  @NonNull
  public final EmptyStateGalleryBinding syncStub;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RelativeLayout syncContainer;

  @NonNull
  public final ImageView syncIcon;

  @NonNull
  public final ProgressBar syncProgressBar;

  @NonNull
  public final TextView syncProgressPercent;

  /**
   * Private, so only bind creates instances, and bind calls it only after every lookup has
   * returned a non-null view.
   */
  private GalleryFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull ComposeView rubber,
      @NonNull CoordinatorLayout rvContainer, @NonNull EmptyStateLayoutBinding photosEmpty,
      @NonNull Button rateButton, @NonNull FastScroller rvGalleryScroller,
      @NonNull RecyclerViewWithLayoutCallback rvGallery,
      @NonNull EmptyStateGalleryBinding syncStub, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull RelativeLayout syncContainer, @NonNull ImageView syncIcon,
      @NonNull ProgressBar syncProgressBar, @NonNull TextView syncProgressPercent) {
    this.rootView = rootView;
    this.rubber = rubber;
    this.rvContainer = rvContainer;
    this.photosEmpty = photosEmpty;
    this.rateButton = rateButton;
    this.rvGalleryScroller = rvGalleryScroller;
    this.rvGallery = rvGallery;
    this.syncStub = syncStub;
    this.swipeRefresh = swipeRefresh;
    this.syncContainer = syncContainer;
    this.syncIcon = syncIcon;
    this.syncProgressBar = syncProgressBar;
    this.syncProgressPercent = syncProgressPercent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can build layout params that suit the
    // parent, while the attaching happens separately below. If attachToParent is true, parent must
    // not be null, because addView is called on it.
    View root = inflater.inflate(2131624362, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block, so after a break it still holds the ID that was last
    // looked up, which is the missing one.
    int id;
    // Lookups run in order, and the first null breaks out. For example, if rubber is found but
    // photosEmpty is not, id holds photosEmpty's ID when the exception below is built, and the
    // later views are never searched.
    missingId: {
      id = 2131428076;
      ComposeView rubber = ViewBindings.findChildViewById(rootView, id);
      if (rubber == null) {
        break missingId;
      }

      // A cast rather than a lookup. It throws ClassCastException if bind is given a view that is
      // not a CoordinatorLayout.
      CoordinatorLayout rvContainer = (CoordinatorLayout) rootView;

      id = 2131428642;
      View photosEmpty = ViewBindings.findChildViewById(rootView, id);
      if (photosEmpty == null) {
        break missingId;
      }
      // The nested bind can throw its own exception for views missing inside the included
      // sub-tree.
      EmptyStateLayoutBinding photosEmptyBinding = EmptyStateLayoutBinding.bind(photosEmpty);

      id = 2131428646;
      Button rateButton = ViewBindings.findChildViewById(rootView, id);
      if (rateButton == null) {
        break missingId;
      }

      id = 2131428871;
      FastScroller rvGalleryScroller = ViewBindings.findChildViewById(rootView, id);
      if (rvGalleryScroller == null) {
        break missingId;
      }

      id = 2131428884;
      RecyclerViewWithLayoutCallback rvGallery = ViewBindings.findChildViewById(rootView, id);
      if (rvGallery == null) {
        break missingId;
      }

      id = 2131429622;
      View syncStub = ViewBindings.findChildViewById(rootView, id);
      if (syncStub == null) {
        break missingId;
      }
      EmptyStateGalleryBinding syncStubBinding = EmptyStateGalleryBinding.bind(syncStub);

      id = 2131430373;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = 2131430696;
      RelativeLayout syncContainer = ViewBindings.findChildViewById(rootView, id);
      if (syncContainer == null) {
        break missingId;
      }

      id = 2131430697;
      ImageView syncIcon = ViewBindings.findChildViewById(rootView, id);
      if (syncIcon == null) {
        break missingId;
      }

      id = 2131430698;
      ProgressBar syncProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (syncProgressBar == null) {
        break missingId;
      }

      id = 2131430699;
      TextView syncProgressPercent = ViewBindings.findChildViewById(rootView, id);
      if (syncProgressPercent == null) {
        break missingId;
      }

      return new GalleryFragmentBinding((CoordinatorLayout) rootView, rubber, rvContainer,
          photosEmptyBinding, rateButton, rvGalleryScroller, rvGallery, syncStubBinding,
          swipeRefresh, syncContainer, syncIcon, syncProgressBar, syncProgressPercent);
    }
    // getResourceName turns the ID into its package:type/name form for the message. It throws
    // Resources.NotFoundException if the ID is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
