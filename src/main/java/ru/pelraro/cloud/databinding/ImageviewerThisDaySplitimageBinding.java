/*
 * Binds the imageviewer_this_day_splitimage layout with view binding and serves as the nested
 * thisDayMedia binding inside ImageviewerThisDayContainerBinding. bind finds five required
 * children by id in a fixed order and stores them, with the FrameLayout root, in final fields. If
 * any child is absent, it throws a NullPointerException naming the first missing resource, so
 * callers never get a partly filled holder.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.splitimageview.ImageSplit;

public final class ImageviewerThisDaySplitimageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageSplit imageSplit;

  @NonNull
  public final TextView main;

  /**
   * Typed only as View, so no cast is applied and any view type with this id is accepted.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final ConstraintLayout textContainer;

  private ImageviewerThisDaySplitimageBinding(@NonNull FrameLayout root,
      @NonNull TextView description, @NonNull ImageSplit imageSplit, @NonNull TextView main,
      @NonNull View separator, @NonNull ConstraintLayout textContainer) {
    this.root = root;
    this.description = description;
    this.imageSplit = imageSplit;
    this.main = main;
    this.separator = separator;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageviewerThisDaySplitimageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageviewerThisDaySplitimageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout root; the view is then added by
    // hand, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.imageviewer_this_day_splitimage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageviewerThisDaySplitimageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // Any failed lookup breaks to the throw below, with id naming that view; for example, if
    // text_container alone is missing, id holds text_container when the block exits.
    missingId: {
      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.image_split;
      ImageSplit imageSplit = (ImageSplit) ViewBindings.findChildViewById(rootView, R.id.image_split);
      if (imageSplit == null) {
        break missingId;
      }

      id = R.id.main;
      TextView main = (TextView) ViewBindings.findChildViewById(rootView, R.id.main);
      if (main == null) {
        break missingId;
      }

      id = R.id.separator;
      // Kept as a plain View with no cast, unlike the other children.
      View separator = ViewBindings.findChildViewById(rootView, R.id.separator);
      if (separator == null) {
        break missingId;
      }

      id = R.id.text_container;
      ConstraintLayout textContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.text_container);
      if (textContainer == null) {
        break missingId;
      }

      // The root cast assumes a FrameLayout layout root and throws ClassCastException otherwise.
      return new ImageviewerThisDaySplitimageBinding((FrameLayout) rootView, description, imageSplit,
          main, separator, textContainer);
    }
    // Converts the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
