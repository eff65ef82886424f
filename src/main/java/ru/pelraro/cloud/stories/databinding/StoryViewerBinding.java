package ru.pelraro.cloud.stories.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import res.LayoutIds;
import res.ViewIds;

import ru.pelraro.cloud.stories.ui.views.dispatcher_touch.DispatcherTouchEventFrameLayout;
import ru.pelraro.cloud.stories.ui.views.dispatcher_touch.DispatcherTouchEventMotionLayout;

/**
 * Binds the story viewer layout, including three nested bindings for the details, error and
 * progress areas.
 */
public final class StoryViewerBinding implements ViewBinding {
  @NonNull
  private final DispatcherTouchEventFrameLayout rootView;

  @NonNull
  public final DispatcherTouchEventMotionLayout motionLayout;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final StoriesDetailsMotionLayoutBinding detailsBinding;

  @NonNull
  public final StoriesErrorAreaBinding errorAreaBinding;

  @NonNull
  public final StoriesProgressAreaBinding progressAreaBinding;

  @NonNull
  public final DispatcherTouchEventMotionLayout secondMotionLayout;

  @NonNull
  public final DispatcherTouchEventFrameLayout touchFrameLayout;

  private StoryViewerBinding(@NonNull DispatcherTouchEventFrameLayout rootView,
      @NonNull DispatcherTouchEventMotionLayout motionLayout,
      @NonNull DispatcherTouchEventMotionLayout secondMotionLayout,
      @NonNull DispatcherTouchEventFrameLayout touchFrameLayout,
      @NonNull StoriesDetailsMotionLayoutBinding detailsBinding,
      @NonNull StoriesErrorAreaBinding errorAreaBinding, @NonNull ViewPager2 pager,
      @NonNull StoriesProgressAreaBinding progressAreaBinding) {
    this.rootView = rootView;
    this.motionLayout = motionLayout;
    this.pager = pager;
    this.detailsBinding = detailsBinding;
    this.errorAreaBinding = errorAreaBinding;
    this.progressAreaBinding = progressAreaBinding;
    this.secondMotionLayout = secondMotionLayout;
    this.touchFrameLayout = touchFrameLayout;
  }

  @Override
  @NonNull
  public DispatcherTouchEventFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so attaching stays under the caller's control; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(LayoutIds.story_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks children in a fixed order and throws NullPointerException naming the first id that is
   * absent.
   */
  @NonNull
  public static StoryViewerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = ViewIds.motionLayout;
      DispatcherTouchEventMotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = ViewIds.secondMotionLayout;
      DispatcherTouchEventMotionLayout secondMotionLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondMotionLayout == null) {
        break missingId;
      }

      id = ViewIds.touchFrameLayout;
      DispatcherTouchEventFrameLayout touchFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (touchFrameLayout == null) {
        break missingId;
      }

      id = ViewIds.detailsView;
      View detailsView = ViewBindings.findChildViewById(rootView, id);
      if (detailsView == null) {
        break missingId;
      }
      // Nested binding runs only after its container is found, so its own missing children throw
      // from inside that bind call.
      StoriesDetailsMotionLayoutBinding detailsBinding = StoriesDetailsMotionLayoutBinding.bind(detailsView);

      id = ViewIds.errorAreaView;
      View errorAreaView = ViewBindings.findChildViewById(rootView, id);
      if (errorAreaView == null) {
        break missingId;
      }
      // The error area container is bound as its own layout; a missing child there fails inside
      // the nested bind.
      StoriesErrorAreaBinding errorAreaBinding = StoriesErrorAreaBinding.bind(errorAreaView);

      id = ViewIds.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = ViewIds.progressAreaView;
      View progressAreaView = ViewBindings.findChildViewById(rootView, id);
      if (progressAreaView == null) {
        break missingId;
      }
      // The progress area is bound last, after the pager lookup succeeds.
      StoriesProgressAreaBinding progressAreaBinding = StoriesProgressAreaBinding.bind(progressAreaView);

      // Throws ClassCastException if the root is not a DispatcherTouchEventFrameLayout.
      return new StoryViewerBinding((DispatcherTouchEventFrameLayout) rootView, motionLayout,
          secondMotionLayout, touchFrameLayout, detailsBinding, errorAreaBinding, pager,
          progressAreaBinding);
    }
    // Reached only through a break, so id names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
