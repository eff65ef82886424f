/*
 * Binds the story list screen, a FrameLayout root with one required child FrameLayout. bind finds
 * the child through ViewIds.storyListContent and stores it as contentFrame; if the child is
 * missing, it throws a NullPointerException naming that id.
 */
package ru.pelraro.cloud.stories.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.ViewIds;
import res.LayoutIds;

public final class StoryListActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from ViewIds.storyListContent, not from a contentFrame id; it is a child of the root,
   * not the root itself.
   */
  @NonNull
  public final FrameLayout contentFrame;

  private StoryListActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView attaches the root, and a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.storyListActivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryListActivityBinding bind(@NonNull View rootView) {
    // The lookup records its id so the error can name the missing view.
    int id;
    // If the single lookup fails, the break leaves id as ViewIds.storyListContent for the message
    // below.
    missingId: {
      id = ViewIds.storyListContent;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The FrameLayout cast runs after the lookup succeeds; any other root type throws
      // ClassCastException here.
      return new StoryListActivityBinding((FrameLayout) rootView, contentFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
