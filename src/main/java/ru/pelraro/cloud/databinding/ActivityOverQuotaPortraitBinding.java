/*
 * Wraps activity_over_quota_portrait, with the same widgets as the landscape binding except its
 * first guideline. That guideline is found under R.id.view and exposed as a Guideline field named
 * view. bind resolves eight children in a fixed order and stops at the first one missing. The root
 * ConstraintLayout also serves as llContent. Both inflate overloads end in bind, so every binding
 * carries every child.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.CloudImageButtonView;

public final class ActivityOverQuotaPortraitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final CloudImageButtonView cloudButton;

  @NonNull
  public final Guideline guidelineSecond;

  @NonNull
  public final Guideline guidelineThird;

  @NonNull
  public final ImageView imageView;

  /**
   * Set by bind to the root itself rather than to a looked-up child, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  /**
   * Despite its name, this field holds a Guideline; bind casts whatever carries R.id.view to
   * Guideline, and any other view type throws ClassCastException.
   */
  @NonNull
  public final Guideline view;

  private ActivityOverQuotaPortraitBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button button, @NonNull CloudImageButtonView cloudButton,
      @NonNull Guideline guidelineSecond, @NonNull Guideline guidelineThird,
      @NonNull ImageView imageView, @NonNull ConstraintLayout llContent,
      @NonNull TextView messageText, @NonNull TextView titleText, @NonNull Guideline view) {
    this.rootView = rootView;
    this.button = button;
    this.cloudButton = cloudButton;
    this.guidelineSecond = guidelineSecond;
    this.guidelineThird = guidelineThird;
    this.imageView = imageView;
    this.llContent = llContent;
    this.messageText = messageText;
    this.titleText = titleText;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOverQuotaPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOverQuotaPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only contributes layout params; addView below needs a non-null
    // parent when attaching.
    View root = inflater.inflate(R.layout.activity_over_quota_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOverQuotaPortraitBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookup order is imageView, view, button, cloud_button, messageText, titleText,
    // guideline_second, guideline_third. Example: if view and titleText are both missing, the
    // message names view.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Reached only after the image is found, so a root of the wrong type is reported by
      // ClassCastException only in that case.
      ConstraintLayout llContent = (ConstraintLayout) rootView;

      id = R.id.view;
      Guideline view = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.cloud_button;
      CloudImageButtonView cloudButton =
          (CloudImageButtonView) ViewBindings.findChildViewById(rootView, id);
      if (cloudButton == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.guideline_second;
      Guideline guidelineSecond = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineSecond == null) {
        break missingId;
      }

      id = R.id.guideline_third;
      Guideline guidelineThird = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineThird == null) {
        break missingId;
      }

      // Argument order matches the constructor parameters, which place view last, not the lookup
      // order.
      return new ActivityOverQuotaPortraitBinding((ConstraintLayout) rootView, button, cloudButton,
          guidelineSecond, guidelineThird, imageView, llContent, messageText, titleText, view);
    }
    // The failing id is turned into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
