/*
 * Binds the next-story block layout, resolved through StoryLayouts and StoryViewIds rather than R.
 * Its rounded image and text view are exposed as public final fields.
 */
package ru.pelraro.cloud.stories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import resources.StoryLayouts;
import resources.StoryViewIds;

public final class BlockNextStoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set once by the constructor and never null after a successful bind, so callers can use image
   * and text without null checks.
   */
  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView text;

  private BlockNextStoryBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView image,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockNextStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockNextStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so bind gets the ConstraintLayout root and not parent.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(StoryLayouts.blockNextStory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockNextStoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The image is looked up before the text. If both are missing, the exception names only the
    // image id.
    missingId: {
      id = StoryViewIds.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = StoryViewIds.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Unchecked cast: a root that is not a ConstraintLayout throws ClassCastException here.
      return new BlockNextStoryBinding((ConstraintLayout) rootView, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
