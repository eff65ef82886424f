/*
 * Binds the imageviewer_activity layout, whose CoordinatorLayout root holds a toolbar area, two
 * pagers and a page indicator. inflate builds the tree and passes it to bind. bind checks seven
 * children by id in a fixed order and builds the binding only when all are present; otherwise it
 * throws a NullPointerException naming the first missing id. The root is exposed twice, through
 * getRoot and through contentLayout.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.imageviewer.UnderlinePageIndicator;
import ru.pelraro.cloud.ui.views.materialui.pager.FixCrashViewPager;
import ru.pelraro.cloud.ui.views.materialui.pager.SwipeDisabledViewPager;

public final class ImageviewerActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the same object as rootView. bind takes it from the root itself, not from an id lookup,
   * so it can never be reported missing.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final UnderlinePageIndicator pageIndicator;

  @NonNull
  public final FixCrashViewPager pager;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final SwipeDisabledViewPager swipePager;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final LinearLayout toolbarContainer;

  /**
   * Only bind calls this. Its arguments follow the order in which bind finds the views, not the
   * order the fields are declared in.
   */
  private ImageviewerActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentLayout, @NonNull LinearLayout toolbarContainer,
      @NonNull View statusBarView, @NonNull FixCrashViewPager pager,
      @NonNull UnderlinePageIndicator pageIndicator, @NonNull SwipeDisabledViewPager swipePager,
      @NonNull Toolbar toolbar, @NonNull View toolbarBackground) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.toolbarContainer = toolbarContainer;
    this.statusBarView = statusBarView;
    this.pager = pager;
    this.pageIndicator = pageIndicator;
    this.swipePager = swipePager;
    this.toolbar = toolbar;
    this.toolbarBackground = toolbarBackground;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageviewerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageviewerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added to parent by hand when attachToParent is true,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.imageviewer_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageviewerActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast runs before any id lookup, so a root that is not a CoordinatorLayout fails with
      // a ClassCastException before a missing child could be reported.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      // Lookups run toolbar_container, status_bar_view, pager, page_indicator, swipe_pager,
      // toolbar, toolbar_background. For example, with both pager and toolbar absent, pager is
      // reported because it comes first.
      id = R.id.toolbar_container;
      LinearLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.pager;
      FixCrashViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      UnderlinePageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.swipe_pager;
      SwipeDisabledViewPager swipePager = ViewBindings.findChildViewById(rootView, id);
      if (swipePager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_background;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      return new ImageviewerActivityBinding((CoordinatorLayout) rootView, contentLayout,
          toolbarContainer, statusBarView, pager, pageIndicator, swipePager, toolbar,
          toolbarBackground);
    }
    // The id still holds the value set before the failed lookup. getResourceName expands it into
    // the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
