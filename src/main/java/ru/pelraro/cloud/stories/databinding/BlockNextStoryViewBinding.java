/*
 * Binds the next-story view layout by looking up its two rounded images and its title text under a
 * ConstraintLayout root. It fails fast with the resource name of the first child it cannot find.
 */
package ru.pelraro.cloud.stories.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;

import resources.LayoutIds;
import resources.ViewIds;

public final class BlockNextStoryViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView leftImage;

  @NonNull
  public final RoundedImageView rightImage;

  @NonNull
  public final TextView titleText;

  private BlockNextStoryViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView leftImage, @NonNull RoundedImageView rightImage,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockNextStoryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockNextStoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout parameters, and
    // adding the view afterwards keeps bind on one path for attached and detached roots.
    View root = inflater.inflate(LayoutIds.blockNextStoryView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockNextStoryViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing child view can be reported by name.
    int id;
    // The labelled block leaves for the error path at the first null lookup, so id still holds
    // that child's id: if rightImage and titleText were both missing, only rightImage would be
    // named.
    missingId: {
      id = ViewIds.leftImage;
      RoundedImageView leftImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = ViewIds.rightImage;
      RoundedImageView rightImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new BlockNextStoryViewBinding((ConstraintLayout) rootView, leftImage, rightImage,
          titleText);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
