/*
 * Binds a tape item layout: a ConstraintLayout root with a SimpleDraweeView image and a main
 * ImageView. bind finds image, then main, by id and returns a holder only when both exist. inflate
 * creates the view and always delegates to bind.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class AwesomesTapeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * bind casts the found view to this drawee type, so a view of another class under this id fails
   * with ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final ImageView main;

  private AwesomesTapeItemBinding(@NonNull ConstraintLayout root,
      @NonNull SimpleDraweeView image, @NonNull ImageView main) {
    this.root = root;
    this.image = image;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AwesomesTapeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AwesomesTapeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params during inflation; addView does the attaching and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.awesomes_tape_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AwesomesTapeItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.awesomes_tape_item_image;
      SimpleDraweeView image = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.awesomes_tape_item_main;
      ImageView main = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new AwesomesTapeItemBinding((ConstraintLayout) rootView, image, main);
    }
    // If image is missing, main is never searched, so the message names the image id even when
    // both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
