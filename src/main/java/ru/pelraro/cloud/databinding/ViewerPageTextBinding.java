/*
 * Binds a text viewer page whose root FrameLayout holds an error area, a scroll view and a text
 * container. The inflate overloads produce the root and hand it to bind. bind wraps the error-area
 * view in its own ErrorAreaImageviewerBinding, uses the root itself as container, and then
 * requires the scroll view and text container. Any missing required view ends in a
 * NullPointerException naming it.
 */
package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import ru.pelraro.cloud.R;

public final class ViewerPageTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as the root, so getRoot and container return one view.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * Holds a nested binding instead of the raw view, giving access to the error area's own
   * children.
   */
  @NonNull
  public final ErrorAreaImageviewerBinding errorArea;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FrameLayout textContainer;

  private ViewerPageTextBinding(@NonNull FrameLayout rootView, @NonNull ErrorAreaImageviewerBinding errorArea,
      @NonNull FrameLayout container, @NonNull ScrollView scrollView, FrameLayout textContainer) {
    this.textContainer = textContainer;
    this.rootView = rootView;
    this.container = container;
    this.errorArea = errorArea;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewerPageTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewerPageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent set to true then needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.viewer_page_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewerPageTextBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its ID in id.
    int id;
    missingId: {
      id = 2131428705;
      View errorArea = ViewBindings.findChildViewById(rootView, id);
      if (errorArea == null) {
        break missingId;
      }
      // Any failure inside the nested bind propagates from here, before scrollView is looked up.
      ErrorAreaImageviewerBinding binding_errorArea = ErrorAreaImageviewerBinding.bind(errorArea);

      // Casting the root means a root that is not a FrameLayout raises ClassCastException here,
      // ahead of the later lookups.
      FrameLayout container = (FrameLayout) rootView;

      id = 2131430860;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Found by its R.id constant and checked outside the labelled block, so its absence throws
      // directly with the same message form.
      FrameLayout _textContainer = ViewBindings.findChildViewById(rootView, ru.pelraro.cloud.R.id.text_container);
      if (_textContainer == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ru.pelraro.cloud.R.id.text_container)));
      }
      // container and the first argument are the same FrameLayout instance.
      return new ViewerPageTextBinding((FrameLayout) rootView, binding_errorArea, container,
          scrollView, _textContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
