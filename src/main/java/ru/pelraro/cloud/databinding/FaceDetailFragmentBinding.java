package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.FastScroller;

/**
 * Holds the views of face_detail_fragment. The root SwipeRefreshLayout is also exposed as
 * refreshLayout, so both fields point at one object.
 */
public final class FaceDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FastScroller scroller;

  @NonNull
  public final SimpleErrorAreaBinding errorArea;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FaceDetailFragmentBinding(@NonNull SwipeRefreshLayout root,
      @NonNull RecyclerView recyclerView, @NonNull FastScroller scroller,
      @NonNull SimpleErrorAreaBinding errorArea, @NonNull SwipeRefreshLayout refreshLayout) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.scroller = scroller;
    this.errorArea = errorArea;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return root;
  }

  @NonNull
  public static FaceDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the inflater builds layout params from parent but never
    // adds the view itself, and the view is added at most once.
    View root = inflater.inflate(R.layout.face_detail_fragment, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this throws a NullPointerException; callers
      // must pass a parent whenever they ask to attach.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceDetailFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break reports the first view that is
    // missing, in lookup order.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroller;
      FastScroller scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.error_area;
      View errorArea = ViewBindings.findChildViewById(rootView, id);
      if (errorArea == null) {
        break missingId;
      }
      // The included error area gets its own binding; its required children are checked by that
      // bind call.
      SimpleErrorAreaBinding binding_errorArea = SimpleErrorAreaBinding.bind(errorArea);

      // The root itself is the refresh layout, so it is cast rather than looked up; a root of
      // another type fails with ClassCastException.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      return new FaceDetailFragmentBinding((SwipeRefreshLayout) rootView, recyclerView, scroller,
          binding_errorArea, refreshLayout);
    }
    // getResourceName turns the numeric ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
