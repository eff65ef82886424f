/*
 * Holds typed references to the views of the story_viewer layout, whose root is a
 * DispatcherTouchEventFrameLayout. inflate builds the tree from the layout id, optionally adds it
 * to a parent and calls bind. bind looks up each required child, wraps the details, error area and
 * progress area views in their own nested bindings, and passes everything to the private
 * constructor. A missing child ends bind with a NullPointerException that names that id. Callers
 * reach the views inside those three areas through detailsBinding, errorAreaBinding and
 * progressAreaBinding, not through separate fields here.
 */
package ru.pelraro.cloud.stories.databinding;

import ru.pelraro.cloud.stories.R;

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

public final class StoryViewerBinding implements ViewBinding {
  @NonNull
  private final DispatcherTouchEventFrameLayout rootView;

  @NonNull
  public final android.widget.ProgressBar animationContainer;

  @NonNull
  public final android.widget.ProgressBar closeMotionLayout;

  @NonNull
  public final android.widget.ProgressBar detailsMotionLayout;

  @NonNull
  public final android.view.View storiesDetailsContainer;

  @NonNull
  public final android.view.View storiesPager;

  @NonNull
  public final android.view.View touchContainer;

  @NonNull
  public final DispatcherTouchEventMotionLayout motionLayout;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Built by StoriesDetailsMotionLayoutBinding.bind from the child found under
   * ViewIds.detailsView. That child view is not kept as a field of its own.
   */
  @NonNull
  public final StoriesDetailsMotionLayoutBinding detailsBinding;

  @NonNull
  public final StoriesErrorAreaBinding errorAreaBinding;

  @NonNull
  public final StoriesProgressAreaBinding progressAreaBinding;

  @NonNull
  public final DispatcherTouchEventMotionLayout secondMotionLayout;

  /**
   * Looked up by id among the root's children, separately from the root returned by getRoot, even
   * though both have the same type.
   */
  @NonNull
  public final DispatcherTouchEventFrameLayout touchFrameLayout;

  private StoryViewerBinding(@NonNull DispatcherTouchEventFrameLayout rootView,
      @NonNull DispatcherTouchEventMotionLayout motionLayout,
      @NonNull DispatcherTouchEventMotionLayout secondMotionLayout,
      @NonNull DispatcherTouchEventFrameLayout touchFrameLayout,
      @NonNull StoriesDetailsMotionLayoutBinding detailsBinding,
      @NonNull StoriesErrorAreaBinding errorAreaBinding, @NonNull ViewPager2 pager,
      @NonNull StoriesProgressAreaBinding progressAreaBinding, @NonNull android.widget.ProgressBar animationContainer, @NonNull android.widget.ProgressBar closeMotionLayout, @NonNull android.widget.ProgressBar detailsMotionLayout, @NonNull android.view.View storiesDetailsContainer, @NonNull android.view.View storiesPager, @NonNull android.view.View touchContainer) {
    this.rootView = rootView;
    this.animationContainer = animationContainer;
    this.closeMotionLayout = closeMotionLayout;
    this.detailsMotionLayout = detailsMotionLayout;
    this.storiesDetailsContainer = storiesDetailsContainer;
    this.storiesPager = storiesPager;
    this.touchContainer = touchContainer;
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

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static StoryViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout root itself, which bind needs; attaching is
    // done explicitly below.
    View root = inflater.inflate(LayoutIds.story_viewer, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryViewerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order and the first null leaves the block. Example: if motionLayout
      // and secondMotionLayout are found but touchFrameLayout is not, id holds
      // ViewIds.touchFrameLayout and the thrown message names it.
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
      // The nested binding is built only after the null check, so its bind always receives a found
      // view.
      StoriesDetailsMotionLayoutBinding detailsBinding = StoriesDetailsMotionLayoutBinding.bind(detailsView);

      id = ViewIds.errorAreaView;
      View errorAreaView = ViewBindings.findChildViewById(rootView, id);
      if (errorAreaView == null) {
        break missingId;
      }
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
      StoriesProgressAreaBinding progressAreaBinding = StoriesProgressAreaBinding.bind(progressAreaView);

      // The six remaining children are looked up through R.id and throw at once with their
      // resource name instead of breaking out. So id keeps the value set for progressAreaView.
      android.widget.ProgressBar _animationContainer = ViewBindings.findChildViewById(rootView, R.id.animationContainer);
      if (_animationContainer == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.animationContainer)));
      }
      android.widget.ProgressBar _closeMotionLayout = ViewBindings.findChildViewById(rootView, R.id.closeMotionLayout);
      if (_closeMotionLayout == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.closeMotionLayout)));
      }
      android.widget.ProgressBar _detailsMotionLayout = ViewBindings.findChildViewById(rootView, R.id.detailsMotionLayout);
      if (_detailsMotionLayout == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.detailsMotionLayout)));
      }
      android.view.View _storiesDetailsContainer = ViewBindings.findChildViewById(rootView, R.id.storiesDetailsContainer);
      if (_storiesDetailsContainer == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.storiesDetailsContainer)));
      }
      android.view.View _storiesPager = ViewBindings.findChildViewById(rootView, R.id.storiesPager);
      if (_storiesPager == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.storiesPager)));
      }
      android.view.View _touchContainer = ViewBindings.findChildViewById(rootView, R.id.touchContainer);
      if (_touchContainer == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.touchContainer)));
      }
      // The root cast runs only after every child lookup has succeeded, and it throws
      // ClassCastException if the layout's root is not a DispatcherTouchEventFrameLayout.
      return new StoryViewerBinding((DispatcherTouchEventFrameLayout) rootView, motionLayout,
          secondMotionLayout, touchFrameLayout, detailsBinding, errorAreaBinding, pager,
          progressAreaBinding, _animationContainer, _closeMotionLayout, _detailsMotionLayout, _storiesDetailsContainer, _storiesPager, _touchContainer);
    }
    // Reached only through a break, with id naming the first ViewIds lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
