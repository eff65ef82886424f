/*
 * Binds the next-story item layout, whose root view is itself the NextStoryView, so rootView and
 * storyView are the same object.
 */
package ru.pelraro.cloud.stories.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import resources.LayoutIds;

import ru.pelraro.cloud.stories.ui.story_details.NextStoryView;

public final class BlockNextStoryItemBinding implements ViewBinding {
  @NonNull
  private final NextStoryView rootView;

  @NonNull
  public final NextStoryView storyView;

  private BlockNextStoryItemBinding(@NonNull NextStoryView rootView,
      @NonNull NextStoryView storyView) {
    this.rootView = rootView;
    this.storyView = storyView;
  }

  @Override
  @NonNull
  public NextStoryView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockNextStoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockNextStoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters and attaching is done separately afterwards,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.blockNextStoryItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockNextStoryItemBinding bind(@NonNull View rootView) {
    // Guards callers that ignore the NonNull annotation; a root that is not a NextStoryView fails
    // at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    NextStoryView storyView = (NextStoryView) rootView;

    return new BlockNextStoryItemBinding((NextStoryView) rootView, storyView);
  }
}
