/*
 * Wraps album_detail_fragment: a LinearLayout root containing a RecyclerViewWithLayoutCallback,
 * FastScroller, SwipeRefreshLayout, ProgressBar, a RelativeLayout llContent and two included
 * blocks. bind looks up each one by id in a fixed order. The included blocks are found as plain
 * views and passed to AlbumEmptyBlockBinding.bind and ErrorAreaSimpleBinding.bind, so a binding
 * here also depends on what those methods require. The root fills both the private root and the
 * public container field.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerViewWithLayoutCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.FastScroller;

public final class AlbumDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a looked-up child: bind assigns the root itself, so container and getRoot() are the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * A nested binding over the included empty block, built by AlbumEmptyBlockBinding.bind, which
   * needs that block's image and text.
   */
  @NonNull
  public final AlbumEmptyBlockBinding emptyBlock;

  @NonNull
  public final ErrorAreaSimpleBinding errorArea;

  @NonNull
  public final FastScroller fastScroller;

  @NonNull
  public final RelativeLayout llContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerViewWithLayoutCallback recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private AlbumDetailFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull AlbumEmptyBlockBinding emptyBlock,
      @NonNull ErrorAreaSimpleBinding errorArea, @NonNull FastScroller fastScroller,
      @NonNull RelativeLayout llContent, @NonNull ProgressBar progressBar,
      @NonNull RecyclerViewWithLayoutCallback recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.container = container;
    this.emptyBlock = emptyBlock;
    this.errorArea = errorArea;
    this.fastScroller = fastScroller;
    this.llContent = llContent;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; the later addView requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.album_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumDetailFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing-view check.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.recycler_view;
      RecyclerViewWithLayoutCallback recyclerView =
          (RecyclerViewWithLayoutCallback) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.emptyBlock;
      // Kept as a plain View because the nested bind, not this method, casts it to its own root
      // type and checks its children.
      View emptyBlock = ViewBindings.findChildViewById(rootView, id);
      if (emptyBlock == null) {
        break missingId;
      }
      // If the block lacks its image or text, AlbumEmptyBlockBinding.bind throws its own
      // NullPointerException naming the inner id, and the lookups below never run.
      AlbumEmptyBlockBinding binding_emptyBlock = AlbumEmptyBlockBinding.bind(emptyBlock);

      id = R.id.errorArea;
      View errorArea = ViewBindings.findChildViewById(rootView, id);
      if (errorArea == null) {
        break missingId;
      }
      // Any exception from ErrorAreaSimpleBinding.bind propagates out of this method unchanged,
      // skipping the remaining lookups.
      ErrorAreaSimpleBinding binding_errorArea = ErrorAreaSimpleBinding.bind(errorArea);

      id = R.id.fast_scroller;
      FastScroller fastScroller = (FastScroller) ViewBindings.findChildViewById(rootView, id);
      if (fastScroller == null) {
        break missingId;
      }

      id = R.id.llContent;
      RelativeLayout llContent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh =
          (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The progress bar is checked last. Example: if swipeRefresh and progressBar are both
      // absent, the message names swipeRefresh.
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new AlbumDetailFragmentBinding((LinearLayout) rootView, container,
          binding_emptyBlock, binding_errorArea, fastScroller, llContent, progressBar,
          recyclerView, swipeRefresh);
    }
    // getResourceName reports the last id assigned before the break in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
