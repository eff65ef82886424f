/*
 * Exposes the child views of an inflated layout rooted in a RelativeLayout: a content frame, a
 * list, a bottom bar, a divider and a toolbar. The inflate overloads build the tree and pass its
 * root to bind. bind looks up every child by id before touching the root. It throws a
 * NullPointerException naming the first missing id, or returns a binding holding all five
 * children.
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

import androidx.appcompat.widget.Toolbar;

public final class ExternalFilesBrowserActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final LinearLayout list;

  @NonNull
  public final LinearLayout bottomBar;

  /**
   * Typed as plain View, so any view class carrying this id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Toolbar toolbar;

  private ExternalFilesBrowserActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout content, @NonNull LinearLayout list, @NonNull LinearLayout bottomBar,
      @NonNull View divider, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.list = list;
    this.bottomBar = bottomBar;
    this.divider = divider;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExternalFilesBrowserActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExternalFilesBrowserActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so bind receives the layout root; a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(2131624291, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExternalFilesBrowserActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow ascending id order: bottomBar, divider, content, toolbar, list. This differs
    // from the constructor's parameter order, and the exception names whichever missing id comes
    // first here.
    missingId: {
      id = 2131427718;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = 2131427722;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131428976;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = 2131430957;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131430985;
      LinearLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every lookup succeeds, so a wrong root type
      // shows up as ClassCastException only when all children are present.
      return new ExternalFilesBrowserActivityBinding((RelativeLayout) rootView, content, list,
          bottomBar, divider, toolbar);
    }
    // Reached only through a break, so id holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
