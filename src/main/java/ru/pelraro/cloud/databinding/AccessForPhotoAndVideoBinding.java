/*
 * View binding for the access_for_photo_and_video layout, holding its title, description, image
 * and the give-access and skip buttons. inflate builds the tree and passes its root to bind. bind
 * looks up every child by id and builds the binding only when all five are found, otherwise it
 * throws NullPointerException.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class AccessForPhotoAndVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView descriptionTextView;

  @NonNull
  public final Button giveAccessButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final AppCompatTextView titleTextView;

  /**
   * Private, so instances are built by bind once every view lookup has succeeded.
   */
  private AccessForPhotoAndVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView descriptionTextView, @NonNull Button giveAccessButton,
      @NonNull ImageView imageView, @NonNull Button skipButton,
      @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.giveAccessButton = giveAccessButton;
    this.imageView = imageView;
    this.skipButton = skipButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccessForPhotoAndVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to apply to and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccessForPhotoAndVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout's own root is returned, then added by hand;
    // parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.access_for_photo_and_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccessForPhotoAndVideoBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // id, which the code after the block turns into a name.
    missingId: {
      id = R.id.descriptionTv;
      AppCompatTextView descriptionTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.descriptionTv);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.giveAccessBtn;
      Button giveAccessButton = (Button) ViewBindings.findChildViewById(rootView, R.id.giveAccessBtn);
      if (giveAccessButton == null) {
        break missingId;
      }

      // The imageView field is bound to the view whose id is imageView4.
      id = R.id.imageView4;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView4);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.skipBtn;
      Button skipButton = (Button) ViewBindings.findChildViewById(rootView, R.id.skipBtn);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.titleTv;
      AppCompatTextView titleTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.titleTv);
      if (titleTextView == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so binding a view whose root is another type throws
      // ClassCastException.
      return new AccessForPhotoAndVideoBinding((ConstraintLayout) rootView, descriptionTextView,
          giveAccessButton, imageView, skipButton, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
