/*
 * View binding for a screen rooted in a CoordinatorLayout that holds an app bar, a content frame,
 * a tab strip and a toolbar. inflate loads a hard-coded layout ID and always hands the result to
 * bind. bind looks up each child by ID and builds the binding only when every required view is
 * found. The first missing required view ends the lookup with a NullPointerException naming that
 * view's resource; titleText alone may be absent.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class BillingV2ThreeTabsActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Null when the layout lacks this ID, so callers must check it before use.
   */
  @Nullable
  public final TextView titleText;

  private BillingV2ThreeTabsActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull FrameLayout contentFrame,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @Nullable TextView titleText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentFrame = contentFrame;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingV2ThreeTabsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingV2ThreeTabsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the parent supply layout params while
    // still returning the inflated view itself, which bind needs as its root.
    View root = inflater.inflate(2131624054, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true, parent must be
    // non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingV2ThreeTabsActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup first stores its ID in id, so a break leaves behind the ID of the
    // missing view. For example, if appBar and contentFrame are found but tabLayout is not, id
    // still holds the tabLayout ID and the message names that resource.
    missingId: {
      id = 2131427570;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = 2131428103;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = 2131430785;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131430957;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Optional view, not checked for null
      TextView titleText = ViewBindings.findChildViewById(rootView, 2131430964);

      // The cast assumes the layout root is a CoordinatorLayout; any other root type throws
      // ClassCastException.
      return new BillingV2ThreeTabsActivityBinding((CoordinatorLayout) rootView, appBar,
          contentFrame, tabLayout, toolbar, titleText);
    }
    // Reached only by a break, that is, after a required view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
