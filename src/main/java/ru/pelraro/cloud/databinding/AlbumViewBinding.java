/*
 * View binding for album_view. inflate creates the layout and hands its root to bind, which looks
 * up each required child by id in a fixed order and stops at the first one that is missing. The
 * resulting object keeps the root, cast to SquareConstraintLayout, and six child views as final
 * fields. So a binding either holds all of them or is never built.
 */
package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.stories.ui.views.SquareConstraintLayout;

public final class AlbumViewBinding implements ViewBinding {
  /**
   * Returned by getRoot(). bind requires the root view to be a SquareConstraintLayout.
   */
  @NonNull
  private final SquareConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView photo;

  @NonNull
  public final TextView title;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView caption;

  private AlbumViewBinding(@NonNull SquareConstraintLayout rootView,
      @NonNull SimpleDraweeView photo, @NonNull TextView title, @NonNull View divider,
      @NonNull ImageView badgeIcon, @NonNull ImageView playIcon, @NonNull TextView caption) {
    this.rootView = rootView;
    this.photo = photo;
    this.title = title;
    this.divider = divider;
    this.badgeIcon = badgeIcon;
    this.playIcon = playIcon;
    this.caption = caption;
  }

  @Override
  @NonNull
  public SquareConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that inflation can build layout params for it. Attaching stays false
    // here and is done just below only when attachToParent is set.
    View root = inflater.inflate(R.layout.album_view, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The ids are checked in this order: photo, title, divider, badge_icon, play_icon, caption.
      // For example, if photo and title exist but divider does not, id holds R.id.divider when the
      // block is left, and later ids are never examined.
      id = R.id.photo;
      SimpleDraweeView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.badge_icon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a SquareConstraintLayout, even after
      // all six children were found.
      return new AlbumViewBinding((SquareConstraintLayout) rootView, photo, title, divider,
          badgeIcon, playIcon, caption);
    }
    // Turns the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
