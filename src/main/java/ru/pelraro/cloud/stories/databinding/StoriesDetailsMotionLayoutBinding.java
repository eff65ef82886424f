/*
 * Binds the story details screen, whose root ConstraintLayout holds a NextStoryView and a
 * StoriesDetailsView. bind looks up both views below the root and aborts with a
 * NullPointerException naming the first missing id. Otherwise it passes the root twice, so getRoot
 * and contentLayout return the same object.
 */
package ru.pelraro.cloud.stories.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import res.ViewIds;
import res.LayoutIds;

import ru.pelraro.cloud.stories.ui.story_details.NextStoryView;
import ru.pelraro.cloud.stories.ui.views.StoriesDetailsView;

public final class StoriesDetailsMotionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NextStoryView nextStoryView;

  @NonNull
  public final StoriesDetailsView detailsView;

  /**
   * Always the root itself, because bind passes the same cast reference for both constructor
   * arguments; it never refers to a child layout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * rootView and contentLayout receive the same object from bind, so code that treats them as
   * different views will see one view.
   */
  private StoriesDetailsMotionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull NextStoryView nextStoryView, @NonNull StoriesDetailsView detailsView,
      @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.nextStoryView = nextStoryView;
    this.detailsView = detailsView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoriesDetailsMotionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoriesDetailsMotionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below attaches the root, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutIds.storiesDetailsMotionLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoriesDetailsMotionLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // A failed lookup breaks with id set to that view's id. If nextStoryView is found but
    // detailsView is not, id is ViewIds.detailsView when the error below is built.
    missingId: {
      id = ViewIds.nextStoryView;
      NextStoryView nextStoryView = ViewBindings.findChildViewById(rootView, id);
      if (nextStoryView == null) {
        break missingId;
      }

      id = ViewIds.detailsView;
      StoriesDetailsView detailsView = ViewBindings.findChildViewById(rootView, id);
      if (detailsView == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a root that is not a ConstraintLayout but has both
      // children fails with ClassCastException and not the missing-view error.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;
      return new StoriesDetailsMotionLayoutBinding(rootView_, nextStoryView, detailsView, rootView_);
    }
    // Reached only through a break; the recorded id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
