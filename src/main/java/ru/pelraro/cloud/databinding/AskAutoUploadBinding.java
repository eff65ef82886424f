/*
 * Binds the ask_auto_upload layout, a ConstraintLayout with two AppCompatTextViews, two Buttons
 * and an ImageView, to typed fields. inflate builds the tree and passes the root to bind. bind
 * looks the children up in the order descriptionTv, giveAccessBtn, imageView4, skipBtn, titleTv,
 * and returns the binding only if all are present; otherwise it throws a NullPointerException
 * naming the first absent id.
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

public final class AskAutoUploadBinding implements ViewBinding {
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

  private AskAutoUploadBinding(@NonNull ConstraintLayout rootView,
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
  public static AskAutoUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent and no parent-derived layout params; the caller must attach
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AskAutoUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ask_auto_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AskAutoUploadBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    missingId: {
      // Field names here differ from the layout ids (descriptionTextView from descriptionTv,
      // giveAccessButton from giveAccessBtn, imageView from imageView4), so a search of the layout
      // must use the id in the R.id reference.
      id = R.id.descriptionTv;
      AppCompatTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.giveAccessBtn;
      Button giveAccessButton = ViewBindings.findChildViewById(rootView, id);
      if (giveAccessButton == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.skipBtn;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.titleTv;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new AskAutoUploadBinding((ConstraintLayout) rootView, descriptionTextView,
          giveAccessButton, imageView, skipButton, titleTextView);
    }
    // id still holds the value set just before the failing lookup; for example it is titleTv when
    // every view except the title TextView was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
