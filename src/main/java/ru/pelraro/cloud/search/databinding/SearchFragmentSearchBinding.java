/*
 * Binds the LayoutIds.searchFragmentSearch layout, a ConstraintLayout root, to typed fields. These
 * cover two buttons, the text input, a list, a refresh container, a compose host and four nested
 * bindings. inflate loads the layout and calls bind, which walks the ids in a fixed order and
 * binds each nested subtree as soon as it is found. A failure inside a nested subtree stops the
 * walk there, before later outer ids are checked. The instance is built only after every lookup
 * has succeeded.
 */
package ru.pelraro.cloud.search.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resourceids.ViewIds;
import app.resourceids.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SearchFragmentSearchBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * firstButton and secondButton share the AppCompatImageButton type and differ only by id,
   * ViewIds.searchFirstButton versus ViewIds.searchSecondButton.
   */
  public final AppCompatImageButton firstButton;

  public final SearchBackendProblemResultBinding backendProblemResult;

  public final AppCompatImageButton secondButton;

  public final AppCompatEditText searchInput;

  public final LinearLayout linearLayout;

  public final CoordinatorLayout coordinatorLayout;

  /**
   * emptyResult and shimmer are full bindings from this package, so their children are reached
   * through them, for example emptyResult.primaryText.
   */
  public final SearchEmptyResultBinding emptyResult;

  public final ComposeView composeView;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefresh;

  public final SearchToolbarBinding toolbar;

  /**
   * SearchBaseShimmerBinding.bind requires a FrameLayout root and every one of its own children. A
   * single missing view deep inside the shimmer subtree makes binding this whole screen fail.
   */
  public final SearchBaseShimmerBinding shimmer;

  /**
   * Only bind calls this constructor, in parameter order. The two AppCompatImageButton parameters
   * have the same type, so exchanging them compiles but swaps the buttons.
   */
  private SearchFragmentSearchBinding(ConstraintLayout rootView,
      AppCompatImageButton firstButton,
      SearchBackendProblemResultBinding backendProblemResult,
      AppCompatImageButton secondButton, AppCompatEditText searchInput,
      LinearLayout linearLayout, CoordinatorLayout coordinatorLayout,
      SearchEmptyResultBinding emptyResult, ComposeView composeView,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh,
      SearchToolbarBinding toolbar, SearchBaseShimmerBinding shimmer) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.backendProblemResult = backendProblemResult;
    this.secondButton = secondButton;
    this.searchInput = searchInput;
    this.linearLayout = linearLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyResult = emptyResult;
    this.composeView = composeView;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.shimmer = shimmer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SearchFragmentSearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchFragmentSearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned view is the layout root. Attaching to
    // a non-null parent, when requested, happens separately through addView.
    View root = inflater.inflate(LayoutIds.searchFragmentSearch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, and that cast runs last, only after every child is found.
   */
  public static SearchFragmentSearchBinding bind(View rootView) {
    // Any missing child leaves the block with its id set, for the error message below.
    int id;
    missingId: {
      id = ViewIds.searchFirstButton;
      AppCompatImageButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.backendProblemResult;
      View backendProblemResult = ViewBindings.findChildViewById(rootView, id);
      if (backendProblemResult == null) {
        break missingId;
      }
      SearchBackendProblemResultBinding binding_backendProblemResult = SearchBackendProblemResultBinding.bind(backendProblemResult);

      id = ViewIds.searchSecondButton;
      AppCompatImageButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.searchInput;
      AppCompatEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = ViewIds.searchLinearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ViewIds.searchCoordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = ViewIds.emptyResult;
      View emptyResult = ViewBindings.findChildViewById(rootView, id);
      if (emptyResult == null) {
        break missingId;
      }
      // SearchEmptyResultBinding.bind casts the found view to LinearLayout and requires its three
      // children. If, say, emptyResultPrimaryText is absent, the exception names that id, and
      // composeView and the later ids are never looked up.
      SearchEmptyResultBinding binding_emptyResult = SearchEmptyResultBinding.bind(emptyResult);

      id = ViewIds.searchComposeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ViewIds.searchRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.searchSwipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = ViewIds.searchToolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      SearchToolbarBinding binding_toolbar = SearchToolbarBinding.bind(toolbar);

      id = ViewIds.searchShimmer;
      View shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }
      // The shimmer is bound last, and its lookups are confined to the shimmer subtree rather than
      // the whole screen.
      SearchBaseShimmerBinding binding_shimmer = SearchBaseShimmerBinding.bind(shimmer);

      return new SearchFragmentSearchBinding((ConstraintLayout) rootView, firstButton,
          binding_backendProblemResult, secondButton, searchInput, linearLayout, coordinatorLayout,
          binding_emptyResult, composeView, recyclerView, swipeRefresh, binding_toolbar,
          binding_shimmer);
    }
    // Only ids from this method reach here. Failures inside a nested binding throw from that
    // binding's own bind, with its own id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
