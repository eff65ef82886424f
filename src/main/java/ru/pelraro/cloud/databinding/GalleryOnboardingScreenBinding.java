/*
 * Binds the gallery_onboarding_screen layout with view binding, without a data binding component.
 * inflate builds the view tree and passes it to bind, which finds six required children by id and
 * keeps them, with the ConstraintLayout root, in final fields. bind checks the ids in a fixed
 * order and stops at the first one it cannot find, throwing a NullPointerException that names that
 * resource. A successful bind therefore always yields a holder in which every field is non-null.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class GalleryOnboardingScreenBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CheckBox autoUploadCheckBox;

  @NonNull
  public final AppCompatTextView descriptionTextView;

  @NonNull
  public final Button giveAccessButton;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final AppCompatTextView titleTextView;

  private GalleryOnboardingScreenBinding(@NonNull ConstraintLayout root,
      @NonNull CheckBox autoUploadCheckBox, @NonNull AppCompatTextView descriptionTextView,
      @NonNull Button giveAccessButton, @NonNull ImageView imageView4, @NonNull Button skipButton,
      @NonNull AppCompatTextView titleTextView) {
    this.root = root;
    this.autoUploadCheckBox = autoUploadCheckBox;
    this.descriptionTextView = descriptionTextView;
    this.giveAccessButton = giveAccessButton;
    this.imageView4 = imageView4;
    this.skipButton = skipButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GalleryOnboardingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the returned root is detached and has no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryOnboardingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, then adds the view itself, so bind always
    // receives the layout's own root. Precondition: parent is non-null whenever attachToParent is
    // true, because addView is called on it.
    View root = inflater.inflate(R.layout.gallery_onboarding_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryOnboardingScreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // Each missing view breaks out of this block to the throw below, so reaching the return means
    // all six lookups succeeded.
    missingId: {
      // The id is set before each lookup so that after a break it still names the failed view; for
      // example, if skipBtn is absent, the message reports skipBtn's resource name, not titleTv's.
      id = R.id.autoUploadCb;
      CheckBox autoUploadCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.autoUploadCb);
      if (autoUploadCheckBox == null) {
        break missingId;
      }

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

      id = R.id.imageView4;
      ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView4);
      if (imageView4 == null) {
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

      // The cast requires the layout root itself to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new GalleryOnboardingScreenBinding((ConstraintLayout) rootView, autoUploadCheckBox,
          descriptionTextView, giveAccessButton, imageView4, skipButton, titleTextView);
    }
    // getResourceName turns the integer id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
