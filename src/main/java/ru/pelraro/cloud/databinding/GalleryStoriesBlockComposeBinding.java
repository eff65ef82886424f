/*
 * Binds a layout resource of its own whose root is a stories list, so bind only casts the root and
 * stores it twice. inflate builds the tree, then bind wraps it. The resulting getRoot and
 * storiesList refer to one view.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.stories.ui.views.StoriesHorizontalListView;

public final class GalleryStoriesBlockComposeBinding implements ViewBinding {
  @NonNull
  private final StoriesHorizontalListView rootView;

  /**
   * The same instance as rootView, taken from the single cast in bind.
   */
  @NonNull
  public final StoriesHorizontalListView storiesList;

  private GalleryStoriesBlockComposeBinding(@NonNull StoriesHorizontalListView rootView,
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
  public static GalleryStoriesBlockComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryStoriesBlockComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only a source of layout params here. Attaching is a separate addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131624371, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryStoriesBlockComposeBinding bind(@NonNull View rootView) {
    // Gives a NullPointerException with the message "rootView" when passed null, since no child
    // lookup would catch it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException for any root that is not a StoriesHorizontalListView.
    StoriesHorizontalListView storiesList = (StoriesHorizontalListView) rootView;

    return new GalleryStoriesBlockComposeBinding((StoriesHorizontalListView) rootView,
        storiesList);
  }
}
