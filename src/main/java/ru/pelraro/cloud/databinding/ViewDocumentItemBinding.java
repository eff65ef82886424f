/*
 * Gives typed access to a layout rooted in a SquareConstraintLayout with seven children: a
 * SimpleDraweeView image, an overlay View, an ImageView and four TextViews. bind checks all seven
 * in a fixed order and throws on the first one missing, so a returned binding always has every
 * field set.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.stories.ui.views.SquareConstraintLayout;

public final class ViewDocumentItemBinding implements ViewBinding {
  @NonNull
  private final SquareConstraintLayout rootView;

  /**
   * SimpleDraweeView comes from the Fresco library; bind only locates it and sets no image.
   */
  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final TextView title;

  /**
   * Typed as plain View, so the lookup checks only that a view with this id exists.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView size;

  private ViewDocumentItemBinding(@NonNull SquareConstraintLayout rootView,
      @NonNull SimpleDraweeView image, @NonNull TextView title, @NonNull View overlay,
      @NonNull ImageView icon, @NonNull TextView subtitle, @NonNull TextView date,
      @NonNull TextView size) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.overlay = overlay;
    this.icon = icon;
    this.subtitle = subtitle;
    this.date = date;
    this.size = size;
  }

  @Override
  @NonNull
  public SquareConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDocumentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDocumentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given; attaching waits for the attachToParent
    // check below.
    View root = inflater.inflate(2131624956, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDocumentItemBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be named in the error.
    int id;
    // Lookups go image, title, overlay, icon, subtitle, date, size, which is also the
    // constructor's argument order.
    missingId: {
      id = 2131429249;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131429250;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131429251;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = 2131429252;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131429257;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131429258;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = 2131429259;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point; the root cast throws ClassCastException if the
      // layout's root is not a SquareConstraintLayout.
      return new ViewDocumentItemBinding((SquareConstraintLayout) rootView, image, title, overlay,
          icon, subtitle, date, size);
    }
    // Example: with image, title, overlay and icon present but subtitle absent, the fifth lookup
    // breaks out with id set to the subtitle id, so the exception names that entry and no later
    // lookup runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
