/*
 * Collects the views of a LinearLayout-rooted screen that has a list, a progress overlay and two
 * included sub-layouts, each wrapped in its own nested binding. Inflation goes through bind, which
 * looks up children in a fixed order and stops at the first missing one. It then throws a
 * NullPointerException that names the missing child by resource name. The same root object is
 * exposed both through getRoot and as contentLayout.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerViewWithLayoutCallback;

public final class AlbumsContentViewFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Built by ErrorAreaSimpleBinding.bind from the view found under this root with the emptyState
   * id.
   */
  @NonNull
  public final ErrorAreaSimpleBinding emptyState;

  @NonNull
  public final RecyclerViewWithLayoutCallback list;

  @NonNull
  public final NoNetworkItemDarkBinding noNetwork;

  @NonNull
  public final RelativeLayout progress;

  @NonNull
  public final ProgressBar progressBar;

  private AlbumsContentViewFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull LinearLayout contentLayout,
      @NonNull RecyclerViewWithLayoutCallback list,
      @NonNull ErrorAreaSimpleBinding emptyState, @NonNull NoNetworkItemDarkBinding noNetwork,
      @NonNull RelativeLayout progress, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.container = container;
    this.contentLayout = contentLayout;
    this.emptyState = emptyState;
    this.list = list;
    this.noNetwork = noNetwork;
    this.progress = progress;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumsContentViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumsContentViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only supplies layout params. Attaching happens through
    // addView when requested, and that call throws NullPointerException if parent is null.
    View root = inflater.inflate(2131624006, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumsContentViewFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = 2131427545;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // contentLayout is the root itself rather than a looked-up child, so it cannot be missing
      // and needs no id check.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = 2131428107;
      RecyclerViewWithLayoutCallback list =
          (RecyclerViewWithLayoutCallback) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = 2131428709;
      // Only the root view of the included layout is looked up here. Its inner views are reached
      // through the nested binding built from it a few lines below.
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      ErrorAreaSimpleBinding binding_emptyState = ErrorAreaSimpleBinding.bind(emptyState);

      id = 2131429850;
      // The no-network include is handled the same way as emptyState: find its root by id, then
      // wrap it with NoNetworkItemDarkBinding.bind.
      View noNetwork = ViewBindings.findChildViewById(rootView, id);
      if (noNetwork == null) {
        break missingId;
      }
      NoNetworkItemDarkBinding binding_noNetwork = NoNetworkItemDarkBinding.bind(noNetwork);

      id = 2131430696;
      RelativeLayout progress = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = 2131430698;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Arguments follow lookup order, with list before emptyState, which differs from the field
      // order. The constructor assigns them by name, so only the parameter order matters at this
      // call.
      return new AlbumsContentViewFragmentBinding((LinearLayout) rootView, container, contentLayout,
          list, binding_emptyState, binding_noNetwork, progress, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
