/*
 * Binds the gallery story item layout, a FrameLayout root that is also exposed as the frame field,
 * and requires twelve child views. Six of them, from infoLayout to subtitle, are found by ViewIds
 * and share the labelled error path. The other six are found by R.id, and each throws its own
 * exception as soon as it is missing. getRoot and frame return the same FrameLayout.
 */
package ru.pelraro.cloud.stories.databinding;

import ru.pelraro.cloud.stories.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;

import resources.LayoutIds;
import resources.ViewIds;

public final class GalleryStoryItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound from the R.id.image lookup, separately from cover, which comes from ViewIds.image.
   */
  @NonNull
  public final android.widget.ImageView image;

  @NonNull
  public final android.view.View imageFrame;

  @NonNull
  public final android.view.View imgGradientV;

  @NonNull
  public final android.view.View oreol;

  @NonNull
  public final android.view.View showAllStoriesTitle;

  @NonNull
  public final android.widget.TextView text;

  @NonNull
  public final ConstraintLayout infoLayout;

  /**
   * Not a child lookup but the root cast to FrameLayout, so it is the same object as rootView.
   */
  @NonNull
  public final FrameLayout frame;

  /**
   * Looked up with ViewIds.image, not an id named cover.
   */
  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final View shade;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView subtitle;

  /**
   * Parameters come in a different order from the field declarations: the six ViewIds views and
   * frame first, then the six R.id views. bind must pass them in exactly this order, because
   * several share a type and a swap would still compile.
   */
  private GalleryStoryItemBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout infoLayout, @NonNull FrameLayout frame,
      @NonNull RoundedImageView cover, @NonNull ImageView playIcon, @NonNull View shade,
      @NonNull TextView caption, @NonNull TextView subtitle, @NonNull android.widget.ImageView image, @NonNull android.view.View imageFrame, @NonNull android.view.View imgGradientV, @NonNull android.view.View oreol, @NonNull android.view.View showAllStoriesTitle, @NonNull android.widget.TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.imageFrame = imageFrame;
    this.imgGradientV = imgGradientV;
    this.oreol = oreol;
    this.showAllStoriesTitle = showAllStoriesTitle;
    this.text = text;
    this.infoLayout = infoLayout;
    this.frame = frame;
    this.cover = cover;
    this.playIcon = playIcon;
    this.shade = shade;
    this.caption = caption;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryStoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryStoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.galleryStoryItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryStoryItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing child view can be reported by name.
    int id;
    missingId: {
      // infoLayout is checked first, so when several ViewIds children are missing the error names
      // infoLayout.
      id = ViewIds.infoLayout;
      ConstraintLayout infoLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a wrong root class throws ClassCastException
      // after infoLayout is found but before the rest are checked.
      FrameLayout frame = (FrameLayout) rootView;

      id = ViewIds.image;
      RoundedImageView cover = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ViewIds.playIcon;
      ImageView playIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = ViewIds.shade;
      View shade = ViewBindings.findChildViewById(rootView, id);
      if (shade == null) {
        break missingId;
      }

      id = ViewIds.caption;
      TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // From here on the lookups use R.id, with the view type inferred by the generic
      // findChildViewById instead of a cast, and each missing view throws at once instead of
      // breaking to the shared error path.
      android.widget.ImageView _image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (_image == null) {
        // Builds the same message format as the shared error path, so callers see one kind of
        // failure either way.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.image)));
      }
      android.view.View _imageFrame = ViewBindings.findChildViewById(rootView, R.id.imageFrame);
      if (_imageFrame == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.imageFrame)));
      }
      android.view.View _imgGradientV = ViewBindings.findChildViewById(rootView, R.id.imgGradientV);
      if (_imgGradientV == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.imgGradientV)));
      }
      android.view.View _oreol = ViewBindings.findChildViewById(rootView, R.id.oreol);
      if (_oreol == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.oreol)));
      }
      android.view.View _showAllStoriesTitle = ViewBindings.findChildViewById(rootView, R.id.showAllStoriesTitle);
      if (_showAllStoriesTitle == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.showAllStoriesTitle)));
      }
      android.widget.TextView _text = ViewBindings.findChildViewById(rootView, R.id.text);
      if (_text == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.text)));
      }
      // The root is cast again here for rootView; frame already holds the same object.
      return new GalleryStoryItemBinding((FrameLayout) rootView, infoLayout, frame, cover, playIcon,
          shade, caption, subtitle, _image, _imageFrame, _imgGradientV, _oreol, _showAllStoriesTitle, _text);
    }
    // Reached only by break from the six ViewIds checks above, with id naming the first missing
    // one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
