/*
 * Binds R.layout.filelist_fragment to typed fields for its list, refresh, empty-state and compose
 * views, plus a nested NoNetworkItemBinding built from an included view. inflate creates the tree
 * and passes it to bind. bind looks up each required child by ID, throws with the resource name of
 * the first missing one, and otherwise builds the binding, so no field is null. The root
 * FrameLayout also serves as contentFrame.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerViewWithLayoutCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.FastScroller;

public final class FilelistFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeView;

  /**
   * Not looked up: this is the root itself.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FastScroller fastScroller;

  @NonNull
  public final RecyclerViewWithLayoutCallback recyclerView;

  /**
   * A binding of its own rather than a view; bind creates it from the view found under ID
   * noNetworkBinding.
   */
  @NonNull
  public final NoNetworkItemBinding noNetworkBinding;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final ImageView emptyImage;

  /**
   * Filled from ID emptyProgressBar.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView emptyText;

  /**
   * Private; only bind calls it, after every lookup has succeeded.
   */
  private FilelistFragmentBinding(@NonNull FrameLayout rootView, @NonNull ComposeView composeView,
      @NonNull FrameLayout contentFrame, @NonNull FastScroller fastScroller,
      @NonNull RecyclerViewWithLayoutCallback recyclerView, @NonNull NoNetworkItemBinding noNetworkBinding,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RelativeLayout emptyLayout,
      @NonNull ImageView emptyImage, @NonNull ProgressBar progressBar, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.contentFrame = contentFrame;
    this.fastScroller = fastScroller;
    this.recyclerView = recyclerView;
    this.noNetworkBinding = noNetworkBinding;
    this.refreshLayout = refreshLayout;
    this.emptyLayout = emptyLayout;
    this.emptyImage = emptyImage;
    this.progressBar = progressBar;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilelistFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilelistFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new root; the parent is used only for layout params.
    View root = inflater.inflate(R.layout.filelist_fragment, parent, false);
    // Attaching requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilelistFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup exits this block and skips the constructor; id then names the failed lookup
    // for the error below.
    missingId: {
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // The root is cast right after the composeView lookup, so a root that is not a FrameLayout
      // throws ClassCastException before fastScroller is looked up.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.fastScroller;
      FastScroller fastScroller = ViewBindings.findChildViewById(rootView, id);
      if (fastScroller == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerViewWithLayoutCallback recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.noNetworkBinding;
      // Looked up as a plain View and checked for null before it is wrapped, so a missing included
      // view is reported under this ID.
      View noNetworkBinding = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkBinding == null) {
        break missingId;
      }
      // Wraps the found view in NoNetworkItemBinding; this runs mid-sequence, before refreshLayout
      // and the remaining views are looked up.
      NoNetworkItemBinding binding_noNetworkBinding = NoNetworkItemBinding.bind(noNetworkBinding);

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.emptyImage;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.emptyProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new FilelistFragmentBinding((FrameLayout) rootView, composeView, contentFrame,
          fastScroller, recyclerView, binding_noNetworkBinding, refreshLayout, emptyLayout,
          emptyImage, progressBar, emptyText);
    }
    // For example, without an emptyText view, id still equals R.id.emptyText and the message ends
    // with id/emptyText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
