/*
 * Binds the bucket selection layout's six required child views and its ConstraintLayout root into
 * final fields. bind checks each child by literal ID in a fixed order and breaks to one shared
 * throw on the first missing view. It reuses the root as contentRoot instead of looking it up.
 * Callers create a binding through the inflate overloads or by passing an existing root to bind.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.pelraro.cloud.R;

/**
 * getRoot and contentRoot return the same object, because bind passes the cast root for both.
 */
public final class FragmentSelectiveLoadingBucketsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final FrameLayout bucketsLoadingFrame;

  @NonNull
  public final ProgressBar bucketsLoadingProgress;

  @NonNull
  public final RecyclerView bucketList;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the views in the order bind passes them. The contentRoot argument repeats rootView.
   */
  private FragmentSelectiveLoadingBucketsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ComposeView composeView,
      @NonNull ConstraintLayout contentRoot, @NonNull FrameLayout bucketsLoadingFrame,
      @NonNull ProgressBar bucketsLoadingProgress, @NonNull RecyclerView bucketList,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.composeView = composeView;
    this.contentRoot = contentRoot;
    this.bucketsLoadingFrame = bucketsLoadingFrame;
    this.bucketsLoadingProgress = bucketsLoadingProgress;
    this.bucketList = bucketList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectiveLoadingBucketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the root separately only when asked. A null parent with
   * attachToParent true throws from addView.
   */
  @NonNull
  public static FragmentSelectiveLoadingBucketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_selective_loading_buckets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectiveLoadingBucketsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131427574;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = 2131428652;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // The root itself is cast because the child search skips the root view. A root that is not a
      // ConstraintLayout throws a ClassCastException here, after appbar and composeView have been
      // found.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = 2131429011;
      FrameLayout bucketsLoadingFrame = ViewBindings.findChildViewById(rootView, id);
      if (bucketsLoadingFrame == null) {
        break missingId;
      }

      id = 2131430226;
      ProgressBar bucketsLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (bucketsLoadingProgress == null) {
        break missingId;
      }

      id = 2131430369;
      RecyclerView bucketList = ViewBindings.findChildViewById(rootView, id);
      if (bucketList == null) {
        break missingId;
      }

      id = 2131430957;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // contentRoot fills both the private root and the public field.
      return new FragmentSelectiveLoadingBucketsBinding(contentRoot, appbar, composeView,
          contentRoot, bucketsLoadingFrame, bucketsLoadingProgress, bucketList, toolbar);
    }
    // For example, if appbar and composeView exist but bucketsLoadingFrame does not, id holds the
    // frame's ID and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
