/*
 * View binding for the attractions_fragment layout. inflate only creates the layout and defers to
 * bind. bind walks the tree, finds each required child by id in a fixed order, and wraps the three
 * included blocks in their own binding types. It throws on the first id it cannot find, so a
 * finished binding always holds every field. The root LinearLayout doubles as contentLayout, so
 * those two fields refer to one view.
 */
package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerViewWithLayoutCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.FastScroller;

public final class AttractionsFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot(). It is the same object as contentLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id. bind takes it from the root view itself.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerViewWithLayoutCallback recyclerView;

  /**
   * A nested binding for an included block, not a view. Its root is the view found under
   * R.id.albumEmptyBlock.
   */
  @NonNull
  public final AlbumEmptyBlockBinding albumEmptyBlock;

  /**
   * A nested binding built from the view with id R.id.errorArea.
   */
  @NonNull
  public final ErrorAreaSimpleBinding errorArea;

  @NonNull
  public final FastScroller fastScroller;

  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * A nested binding built from the view with id R.id.searchBlock.
   */
  @NonNull
  public final SearchBlockBinding searchBlock;

  @NonNull
  public final ProgressBar progressBar;

  private AttractionsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout,
      @NonNull RecyclerViewWithLayoutCallback recyclerView,
      @NonNull AlbumEmptyBlockBinding albumEmptyBlock, @NonNull ErrorAreaSimpleBinding errorArea,
      @NonNull FastScroller fastScroller, @NonNull RelativeLayout overlayLayout,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull SearchBlockBinding searchBlock,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.albumEmptyBlock = albumEmptyBlock;
    this.errorArea = errorArea;
    this.fastScroller = fastScroller;
    this.overlayLayout = overlayLayout;
    this.swipeRefresh = swipeRefresh;
    this.searchBlock = searchBlock;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttractionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttractionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching stays false here and is done below
    // on request.
    View root = inflater.inflate(R.layout.attractions_fragment, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttractionsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing id is reported.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // Lookup order is recyclerView, albumEmptyBlock, errorArea, fastScroller, overlayLayout,
      // swipeRefresh, searchBlock, progressBar. id always holds the id being searched, so if both
      // swipeRefresh and progressBar are absent, the error names only swipeRefresh.
      id = R.id.recyclerView;
      RecyclerViewWithLayoutCallback recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.albumEmptyBlock;
      View albumEmptyBlock = ViewBindings.findChildViewById(rootView, id);
      if (albumEmptyBlock == null) {
        break missingId;
      }
      // Reached only after the included root was found. The view becomes the root of the
      // empty-block binding.
      AlbumEmptyBlockBinding albumEmptyBlockBinding = AlbumEmptyBlockBinding.bind(albumEmptyBlock);

      id = R.id.errorArea;
      View errorArea = ViewBindings.findChildViewById(rootView, id);
      if (errorArea == null) {
        break missingId;
      }
      // The found error-area view is wrapped in its own binding type rather than stored as a raw
      // view.
      ErrorAreaSimpleBinding errorAreaBinding = ErrorAreaSimpleBinding.bind(errorArea);

      id = R.id.fastScroller;
      FastScroller fastScroller = ViewBindings.findChildViewById(rootView, id);
      if (fastScroller == null) {
        break missingId;
      }

      id = R.id.overlayLayout;
      RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.searchBlock;
      View searchBlock = ViewBindings.findChildViewById(rootView, id);
      if (searchBlock == null) {
        break missingId;
      }
      // The search block is wrapped the same way, through its own bind.
      SearchBlockBinding searchBlockBinding = SearchBlockBinding.bind(searchBlock);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and, already cast, as contentLayout, so both fields
      // share one view.
      return new AttractionsFragmentBinding((LinearLayout) rootView, contentLayout, recyclerView,
          albumEmptyBlockBinding, errorAreaBinding, fastScroller, overlayLayout, swipeRefresh,
          searchBlockBinding, progressBar);
    }
    // At this point id still holds the first missing view's id, and getResourceName turns it into
    // a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
