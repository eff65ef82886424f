/*
 * Gathers the views of the main_activity layout, rooted at a DrawerLayout, into one object with a
 * final field per view. inflate creates the tree and always hands it to bind. bind looks up
 * twenty-two children by id in a fixed order and treats the root itself as drawerLayout. The
 * binding is built only when every lookup returns a view, so all twenty-three public fields are
 * non-null in any instance.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.internal.ScrimInsetsFrameLayout;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.overquota.QuotaAwareBottomNavigationView;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout toolbarLayout;

  /**
   * Typed as plain View, so bind accepts any view class under this id; the same holds for dimFrame
   * and shadow.
   */
  @NonNull
  public final View contentSeparator;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final FrameLayout bannerLayout;

  /**
   * Uses a navigation view type from this app's overquota package; bind casts the found view to
   * it.
   */
  @NonNull
  public final QuotaAwareBottomNavigationView bottomNavigation;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ScrimInsetsFrameLayout drawerContent;

  /**
   * Holds the same DrawerLayout as the private root, because bind passes the cast root for both.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FloatingActionButton filesz;

  @NonNull
  public final FloatingActionButton photos;

  /**
   * A RelativeLayout child found by id; it is a different view from the DrawerLayout that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout messageLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final View dimFrame;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View shadow;

  @NonNull
  public final FrameLayout uploadPanel;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button actionText;

  @NonNull
  public final LinearLayout actionLayout;

  /**
   * Takes the root and then the twenty-three public views in field order, and performs no checks
   * of its own.
   */
  private MainActivityBinding(@NonNull DrawerLayout rootView,
      @NonNull AppBarLayout toolbarLayout, @NonNull View contentSeparator,
      @NonNull SimpleDraweeView avatar, @NonNull FrameLayout bannerLayout,
      @NonNull QuotaAwareBottomNavigationView bottomNavigation,
      @NonNull LinearLayout bottomSheet, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ScrimInsetsFrameLayout drawerContent, @NonNull DrawerLayout drawerLayout,
      @NonNull FloatingActionButton filesz, @NonNull FloatingActionButton photos,
      @NonNull RelativeLayout rootLayout, @NonNull RelativeLayout messageLayout,
      @NonNull TextView messageText, @NonNull FrameLayout mainContainer,
      @NonNull LinearLayout footer, @NonNull View dimFrame, @NonNull RecyclerView recyclerView,
      @NonNull View shadow, @NonNull FrameLayout uploadPanel, @NonNull Toolbar toolbar,
      @NonNull Button actionText, @NonNull LinearLayout actionLayout) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.contentSeparator = contentSeparator;
    this.avatar = avatar;
    this.bannerLayout = bannerLayout;
    this.bottomNavigation = bottomNavigation;
    this.bottomSheet = bottomSheet;
    this.coordinatorLayout = coordinatorLayout;
    this.drawerContent = drawerContent;
    this.drawerLayout = drawerLayout;
    this.filesz = filesz;
    this.photos = photos;
    this.rootLayout = rootLayout;
    this.messageLayout = messageLayout;
    this.messageText = messageText;
    this.mainContainer = mainContainer;
    this.footer = footer;
    this.dimFrame = dimFrame;
    this.recyclerView = recyclerView;
    this.shadow = shadow;
    this.uploadPanel = uploadPanel;
    this.toolbar = toolbar;
    this.actionText = actionText;
    this.actionLayout = actionLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the DrawerLayout root and still uses parent for its layout params; if
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookups run in ascending id order, so when several views are missing, the one with the
    // smallest id is reported.
    missingId: {
      id = 2131427574;
      AppBarLayout toolbarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = 2131427609;
      // No cast is applied here; only a missing view makes this step fail.
      View contentSeparator = ViewBindings.findChildViewById(rootView, id);
      if (contentSeparator == null) {
        break missingId;
      }

      id = 2131427619;
      SimpleDraweeView avatar = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131427621;
      FrameLayout bannerLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = 2131427707;
      // This cast throws ClassCastException if the layout puts another class under this id; the
      // null check does not catch that.
      QuotaAwareBottomNavigationView bottomNavigation =
          (QuotaAwareBottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = 2131427708;
      LinearLayout bottomSheet = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = 2131428130;
      // This coordinatorLayout is a child found by id, not the root, which is the DrawerLayout.
      CoordinatorLayout coordinatorLayout =
          (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = 2131428493;
      ScrimInsetsFrameLayout drawerContent =
          (ScrimInsetsFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (drawerContent == null) {
        break missingId;
      }

      // The root is cast without a lookup, after the eight lookups before it have already run; a
      // root of any other type throws ClassCastException here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = 2131428832;
      FloatingActionButton filesz = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (filesz == null) {
        break missingId;
      }

      id = 2131428942;
      FloatingActionButton photos = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (photos == null) {
        break missingId;
      }

      id = 2131428943;
      RelativeLayout rootLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = 2131428944;
      RelativeLayout messageLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = 2131428945;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131428972;
      FrameLayout mainContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = 2131428976;
      LinearLayout footer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = 2131429215;
      // Stored as a plain View like contentSeparator, so any view class passes.
      View dimFrame = ViewBindings.findChildViewById(rootView, id);
      if (dimFrame == null) {
        break missingId;
      }

      id = 2131429349;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131430185;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = 2131430738;
      FrameLayout uploadPanel = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (uploadPanel == null) {
        break missingId;
      }

      id = 2131430957;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131430961;
      Button actionText = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = 2131430962;
      LinearLayout actionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      // drawerLayout is passed twice, as rootView and as the drawerLayout field, so getRoot and
      // drawerLayout return the same object.
      return new MainActivityBinding(drawerLayout, toolbarLayout, contentSeparator, avatar,
          bannerLayout, bottomNavigation, bottomSheet, coordinatorLayout, drawerContent,
          drawerLayout, filesz, photos, rootLayout, messageLayout, messageText, mainContainer,
          footer, dimFrame, recyclerView, shadow, uploadPanel, toolbar, actionText, actionLayout);
    }
    // id still holds the value of the lookup that failed; for example, 2131430185 when shadow is
    // absent. getResourceName turns it into the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
