package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

/**
 * View binding for the access_control_fragment_content layout. Every view is looked up once in
 * bind, and the fields stay fixed after that.
 */
public final class AccessControlFragmentContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final RelativeLayout closeButton;

  @NonNull
  public final Guideline imageBottomGuideLine;

  /**
   * Nullable because bind does not require this guideline to exist in the inflated layout.
   */
  @Nullable
  public final Guideline imageLeftGuideLine;

  /**
   * Nullable for the same reason as the left guideline.
   */
  @Nullable
  public final Guideline imageRightGuideLine;

  @NonNull
  public final Guideline imageTopGuideLine;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textTextView;

  @NonNull
  public final TextView titleTextView;

  private AccessControlFragmentContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView button, @NonNull RelativeLayout closeButton,
      @NonNull Guideline imageBottomGuideLine, @Nullable Guideline imageLeftGuideLine,
      @Nullable Guideline imageRightGuideLine, @NonNull Guideline imageTopGuideLine,
      @NonNull ImageView imageView, @NonNull TextView textTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.button = button;
    this.closeButton = closeButton;
    this.imageBottomGuideLine = imageBottomGuideLine;
    this.imageLeftGuideLine = imageLeftGuideLine;
    this.imageRightGuideLine = imageRightGuideLine;
    this.imageTopGuideLine = imageTopGuideLine;
    this.imageView = imageView;
    this.textTextView = textTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccessControlFragmentContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that bind can run on the root first. When attachToParent is
   * true, parent must be non-null or addView throws.
   */
  @NonNull
  public static AccessControlFragmentContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here, and then calling addView when asked, means the layout params still come
    // from parent while the attach stays under this method's control.
    View root = inflater.inflate(R.layout.access_control_fragment_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccessControlFragmentContentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    // The left and right guidelines are optional and may be null.
    int id;
    // The labelled block lets each failed lookup jump to one shared error path. id always holds
    // the view being checked, so the message names the first one missing.
    missingId: {
      id = R.id.button;
      TextView button = (TextView) ViewBindings.findChildViewById(rootView, R.id.button);
      if (button == null) {
        break missingId;
      }

      id = R.id.closeButton;
      RelativeLayout closeButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.closeButton);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.imageBottomGuideLine;
      Guideline imageBottomGuideLine = (Guideline) ViewBindings.findChildViewById(rootView, R.id.imageBottomGuideLine);
      if (imageBottomGuideLine == null) {
        break missingId;
      }

      // The left and right guidelines do not change id and are never checked, so a null here
      // reaches the constructor instead of throwing.
      Guideline imageLeftGuideLine = (Guideline) ViewBindings.findChildViewById(rootView, R.id.imageLeftGuideLine);

      Guideline imageRightGuideLine = (Guideline) ViewBindings.findChildViewById(rootView, R.id.imageRightGuideLine);

      id = R.id.imageTopGuideLine;
      Guideline imageTopGuideLine = (Guideline) ViewBindings.findChildViewById(rootView, R.id.imageTopGuideLine);
      if (imageTopGuideLine == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textTextView;
      TextView textTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textTextView);
      if (textTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.titleTextView);
      if (titleTextView == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout. Any other root fails
      // here with ClassCastException.
      return new AccessControlFragmentContentBinding((ConstraintLayout) rootView, button,
          closeButton, imageBottomGuideLine, imageLeftGuideLine, imageRightGuideLine,
          imageTopGuideLine, imageView, textTextView, titleTextView);
    }
    // Reached only from a break, and id is always set before each checked lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
