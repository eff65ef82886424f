/*
 * Wraps activity_over_quota_land, a ConstraintLayout holding an ImageView, title and message
 * TextViews, a Button, a CloudImageButtonView and three Guidelines. bind resolves these eight
 * children in a fixed order and stops at the first id not found, so a binding exists only when all
 * are present. The root fills two fields: the private root and llContent refer to the same
 * ConstraintLayout. Both inflate overloads go through bind and share its checks.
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

public final class ActivityOverQuotaLandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final CloudImageButtonView cloudButton;

  @NonNull
  public final Guideline guidelineFirst;

  @NonNull
  public final Guideline guidelineSecond;

  @NonNull
  public final Guideline guidelineThird;

  @NonNull
  public final ImageView imageView;

  /**
   * Not looked up by id: bind assigns the root itself here, so llContent and getRoot() return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  private ActivityOverQuotaLandBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull CloudImageButtonView cloudButton, @NonNull Guideline guidelineFirst,
      @NonNull Guideline guidelineSecond, @NonNull Guideline guidelineThird,
      @NonNull ImageView imageView, @NonNull ConstraintLayout llContent,
      @NonNull TextView messageText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.button = button;
    this.cloudButton = cloudButton;
    this.guidelineFirst = guidelineFirst;
    this.guidelineSecond = guidelineSecond;
    this.guidelineThird = guidelineThird;
    this.imageView = imageView;
    this.llContent = llContent;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOverQuotaLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOverQuotaLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params during inflation; attaching happens via addView below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_over_quota_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOverQuotaLandBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookup order is imageView, button, cloud_button, messageText, titleText, then
    // guideline_first, second and third. Example: with both button and titleText absent, the
    // message names button, because the block exits before titleText is searched.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast runs right after the image is found. If the image is missing, the missing-view
      // error comes first; otherwise a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout llContent = (ConstraintLayout) rootView;

      id = R.id.button;
      Button button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.cloud_button;
      // A view carrying this id that is not a CloudImageButtonView fails with ClassCastException
      // rather than taking the missing-view path.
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

      id = R.id.guideline_first;
      Guideline guidelineFirst = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineFirst == null) {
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

      // Arguments follow the constructor's parameter list, not the lookup order, so reordering the
      // lookups above leaves this call unchanged.
      return new ActivityOverQuotaLandBinding((ConstraintLayout) rootView, button, cloudButton,
          guidelineFirst, guidelineSecond, guidelineThird, imageView, llContent, messageText,
          titleText);
    }
    // getResourceName gives the package:type/name form of the last id assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
