/*
 * Binds the views of the activity_screen_file_list layout to typed, non-null fields so callers
 * reach them without their own lookups. The inflate overloads build the view tree from that layout
 * and pass its root to bind. bind finds each required child by id, stops at the first one that is
 * absent and throws a NullPointerException naming it; otherwise it builds the binding from the
 * root and the found views. Once built, the binding's references are final, and getRoot returns
 * the same CoordinatorLayout on every call.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.pelraro.cloud.R;

public final class ActivityScreenFileListBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it is given to CoordinatorLayout only after
   * every lookup has passed, so a root of another type fails then with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout bottomNavigationContainer;

  @NonNull
  public final FloatingActionButton floatingActionMenu;

  @NonNull
  public final RelativeLayout floatingActionMenuBase;

  @NonNull
  public final RelativeLayout floatingActionMenuBaseHolder;

  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final View playlistBackground;

  @NonNull
  public final View shareClickArea;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already checked that none of these views
   * is null.
   */
  private ActivityScreenFileListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout bottomNavigationContainer,
      @NonNull FloatingActionButton floatingActionMenu,
      @NonNull RelativeLayout floatingActionMenuBase,
      @NonNull RelativeLayout floatingActionMenuBaseHolder, @NonNull LinearLayout fragmentContainer,
      @NonNull View playlistBackground, @NonNull View shareClickArea, @NonNull ImageView shareIcon,
      @NonNull TextView shareText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomNavigationContainer = bottomNavigationContainer;
    this.floatingActionMenu = floatingActionMenu;
    this.floatingActionMenuBase = floatingActionMenuBase;
    this.floatingActionMenuBaseHolder = floatingActionMenuBaseHolder;
    this.fragmentContainer = fragmentContainer;
    this.playlistBackground = playlistBackground;
    this.shareClickArea = shareClickArea;
    this.shareIcon = shareIcon;
    this.shareText = shareText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the inflater builds no parent-derived layout params for the
   * root and leaves it detached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ActivityScreenFileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. parent only lets the root get layout params that fit it, and
    // attaching is done below by hand.
    View root = inflater.inflate(R.layout.activity_screen_file_list, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    // The root is added before bind runs, so a missing view is reported only after the root is
    // already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenFileListBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    // Each lookup below jumps out of this block on null, leaving id at the failed lookup. The
    // lookups run in field order, so when several views are missing the first one listed is named:
    // without both toolbar and share_icon, the error names share_icon.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottomNavigationContainer;
      ConstraintLayout bottomNavigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationContainer == null) {
        break missingId;
      }

      id = R.id.floatingActionMenu;
      FloatingActionButton floatingActionMenu = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionMenu == null) {
        break missingId;
      }

      id = R.id.floatingActionMenuBase;
      RelativeLayout floatingActionMenuBase = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionMenuBase == null) {
        break missingId;
      }

      id = R.id.floatingActionMenuBaseHolder;
      RelativeLayout floatingActionMenuBaseHolder = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionMenuBaseHolder == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      LinearLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.playlist_background;
      View playlistBackground = ViewBindings.findChildViewById(rootView, id);
      if (playlistBackground == null) {
        break missingId;
      }

      id = R.id.share_click_area;
      View shareClickArea = ViewBindings.findChildViewById(rootView, id);
      if (shareClickArea == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.share_text;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; this cast is the only check on the root's
      // type.
      return new ActivityScreenFileListBinding((CoordinatorLayout) rootView, appBarLayout,
          bottomNavigationContainer, floatingActionMenu, floatingActionMenuBase,
          floatingActionMenuBaseHolder, fragmentContainer, playlistBackground, shareClickArea,
          shareIcon, shareText, toolbar);
    }
    // getResourceName turns the numeric id into its full resource name (package:type/entry), so
    // the message names the view in readable form rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
