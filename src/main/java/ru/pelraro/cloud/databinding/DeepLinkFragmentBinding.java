/*
 * Binds the deep_link_fragment layout: a FrameLayout root whose children are reached through typed
 * fields. Some fields hold views directly, such as the list, the fast scroller, the swipe-refresh
 * container, the fab and a ComposeView. Four other fields hold nested binding objects for included
 * blocks: an empty state, an error area, a no-network item and a progress area. bind resolves
 * every child in one pass and wraps each included block's root in its own binding. Any missing
 * child makes bind throw, so callers never see a partly filled binding.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.FastScroller;

public final class DeepLinkFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding rather than a view: its own root and children are reached through emptyBlock,
   * and its root is the SimpleEmptyAreaView that DeeplinkEmptyBlockBinding expects.
   */
  @NonNull
  public final DeeplinkEmptyBlockBinding emptyBlock;

  @NonNull
  public final ErrorAreaSimpleBinding errorArea;

  @NonNull
  public final FastScroller fastScroller;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RelativeLayout firstRelativeLayout;

  @NonNull
  public final RelativeLayout secondRelativeLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final NoNetworkItemBinding noNetworkItem;

  @NonNull
  public final ProgressAreaBigBlueBinding progressArea;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * The constructor is private, so the only way to get an instance is inflate or bind, which check
   * that every argument is present first.
   */
  private DeepLinkFragmentBinding(@NonNull FrameLayout root, @NonNull AppCompatButton button,
      @NonNull ConstraintLayout layout, @NonNull ComposeView composeView,
      @NonNull RecyclerView recyclerView, @NonNull DeeplinkEmptyBlockBinding emptyBlock,
      @NonNull ErrorAreaSimpleBinding errorArea, @NonNull FastScroller fastScroller,
      @NonNull FloatingActionButton fab, @NonNull RelativeLayout firstRelativeLayout,
      @NonNull RelativeLayout secondRelativeLayout, @NonNull LinearLayout linearLayout,
      @NonNull NoNetworkItemBinding noNetworkItem, @NonNull ProgressAreaBigBlueBinding progressArea,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.root = root;
    this.button = button;
    this.layout = layout;
    this.composeView = composeView;
    this.recyclerView = recyclerView;
    this.emptyBlock = emptyBlock;
    this.errorArea = errorArea;
    this.fastScroller = fastScroller;
    this.fab = fab;
    this.firstRelativeLayout = firstRelativeLayout;
    this.secondRelativeLayout = secondRelativeLayout;
    this.linearLayout = linearLayout;
    this.noNetworkItem = noNetworkItem;
    this.progressArea = progressArea;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DeepLinkFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeepLinkFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind receives the FrameLayout itself; when
    // attachToParent is true it is added to parent afterwards, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.deep_link_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeepLinkFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The IDs are checked in ascending numeric order, so with several children missing the error
      // names the smallest ID; button, first among the constructor arguments, is checked last.
      id = 2131427774;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = 2131428076;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = 2131428107;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131428636;
      // Included blocks are found as plain View and then handed to their own binding's bind, which
      // does its own lookups inside the block.
      View emptyBlock = ViewBindings.findChildViewById(rootView, id);
      if (emptyBlock == null) {
        break missingId;
      }
      // DeeplinkEmptyBlockBinding.bind throws its own missing-view error for a child absent inside
      // the block, and a ClassCastException if the block root is not a SimpleEmptyAreaView;
      // neither passes through this method's labeled block.
      DeeplinkEmptyBlockBinding binding_emptyBlock = DeeplinkEmptyBlockBinding.bind(emptyBlock);

      id = 2131428709;
      View errorArea = ViewBindings.findChildViewById(rootView, id);
      if (errorArea == null) {
        break missingId;
      }
      // Bound before fastScroller and the later children are even looked up, so an error inside
      // the included block can surface ahead of a missing child further down this list.
      ErrorAreaSimpleBinding binding_errorArea = ErrorAreaSimpleBinding.bind(errorArea);

      id = 2131428871;
      FastScroller fastScroller = ViewBindings.findChildViewById(rootView, id);
      if (fastScroller == null) {
        break missingId;
      }

      id = 2131428942;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = 2131428943;
      RelativeLayout firstRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstRelativeLayout == null) {
        break missingId;
      }

      id = 2131428944;
      RelativeLayout secondRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondRelativeLayout == null) {
        break missingId;
      }

      id = 2131429392;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131429686;
      View noNetworkItem = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkItem == null) {
        break missingId;
      }
      NoNetworkItemBinding binding_noNetworkItem = NoNetworkItemBinding.bind(noNetworkItem);

      id = 2131430227;
      View progressArea = ViewBindings.findChildViewById(rootView, id);
      if (progressArea == null) {
        break missingId;
      }
      ProgressAreaBigBlueBinding binding_progressArea = ProgressAreaBigBlueBinding.bind(progressArea);

      id = 2131430373;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Once id is set to this last constant, any break from here reports the button's ID; a
      // successful lookup falls through to the return and id is not used again.
      id = 2131430456;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The fourteen children are passed in constructor order, with the nested bindings in place
      // of the raw included views found above.
      return new DeepLinkFragmentBinding((FrameLayout) rootView, button, layout, composeView,
          recyclerView, binding_emptyBlock, binding_errorArea, fastScroller, fab,
          firstRelativeLayout, secondRelativeLayout, linearLayout, binding_noNetworkItem,
          binding_progressArea, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
