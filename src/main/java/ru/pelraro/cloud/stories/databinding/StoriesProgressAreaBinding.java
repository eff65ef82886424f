/*
 * Binds the progress area, which has no required children: every field refers to the root
 * FrameLayout, so bind only checks for null and casts. The page bindings call bind on the view
 * they find at ViewIds.progressArea.
 */
package ru.pelraro.cloud.stories.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.LayoutIds;

public final class StoriesProgressAreaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Set from rootView in the constructor, so it is the same object as getRoot and contentFrame.
   */
  @NonNull
  public final FrameLayout storiesProgressArea;

  private StoriesProgressAreaBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.storiesProgressArea = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoriesProgressAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoriesProgressAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView attaches the root, and a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.storiesProgressArea, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoriesProgressAreaBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at run time, and casting null succeeds, so without this
    // check the binding would be built with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both casts act on the same object; a root that is not a FrameLayout throws
    // ClassCastException here.
    FrameLayout rootView_ = (FrameLayout) rootView;
    FrameLayout contentFrame = (FrameLayout) rootView;

    return new StoriesProgressAreaBinding(rootView_, contentFrame);
  }
}
