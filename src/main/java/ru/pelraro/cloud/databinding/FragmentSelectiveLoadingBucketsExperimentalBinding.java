/*
 * Binds the experimental bucket layout's four required child views and its ConstraintLayout root,
 * which is also exposed as contentRoot. bind checks composeView, bucketsLoadingFrame,
 * bucketsLoadingProgress and bucketList in that order, using the same literal IDs as the other
 * bucket binding. It breaks to a shared throw on the first view that is missing.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

/**
 * Unlike the other bucket binding, it has no appbar or toolbar field, so code written against that
 * binding cannot reach those views through this one.
 */
public final class FragmentSelectiveLoadingBucketsExperimentalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  private FragmentSelectiveLoadingBucketsExperimentalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull ConstraintLayout contentRoot,
      @NonNull FrameLayout bucketsLoadingFrame, @NonNull ProgressBar bucketsLoadingProgress,
      @NonNull RecyclerView bucketList) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.contentRoot = contentRoot;
    this.bucketsLoadingFrame = bucketsLoadingFrame;
    this.bucketsLoadingProgress = bucketsLoadingProgress;
    this.bucketList = bucketList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectiveLoadingBucketsExperimentalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Follows the same attach rule as the other inflate methods: a null parent with attachToParent
   * true throws from addView.
   */
  @NonNull
  public static FragmentSelectiveLoadingBucketsExperimentalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_selective_loading_buckets_experimental, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectiveLoadingBucketsExperimentalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131428652;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // Cast rather than searched for, because the child search skips the root. A root that is not
      // a ConstraintLayout throws a ClassCastException here, after composeView was found.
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

      // contentRoot is passed for both the root and the public field.
      return new FragmentSelectiveLoadingBucketsExperimentalBinding(contentRoot, composeView,
          contentRoot, bucketsLoadingFrame, bucketsLoadingProgress, bucketList);
    }
    // Reached only through a break. id names the first of the four views that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
