/*
 * Binds a layout whose root view is itself the stories list, so the binding has no child lookups.
 * inflate builds the tree and bind casts its root. The root and storiesList end up as the same
 * object.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.stories.ui.views.StoriesHorizontalListView;

public final class GalleryStoriesBlockBinding implements ViewBinding {
  @NonNull
  private final StoriesHorizontalListView rootView;

  /**
   * The same object as rootView. bind fills both from one cast of the passed view.
   */
  @NonNull
  public final StoriesHorizontalListView storiesList;

  private GalleryStoriesBlockBinding(@NonNull StoriesHorizontalListView rootView,
      @NonNull StoriesHorizontalListView storiesList) {
    this.rootView = rootView;
    this.storiesList = storiesList;
  }

  @Override
  @NonNull
  public StoriesHorizontalListView getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryStoriesBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryStoriesBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(2131624370, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryStoriesBlockBinding bind(@NonNull View rootView) {
    // An explicit null check, because no lookup exists that would otherwise fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a StoriesHorizontalListView.
    StoriesHorizontalListView storiesList = (StoriesHorizontalListView) rootView;

    return new GalleryStoriesBlockBinding((StoriesHorizontalListView) rootView, storiesList);
  }
}
