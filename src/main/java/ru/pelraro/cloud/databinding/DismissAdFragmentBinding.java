/*
 * Binds the dismiss_ad_fragment layout, whose root is a ConstraintLayout, to final fields for its
 * images, buttons, texts, a Group and a progress container. The inflate overloads build the view
 * tree and pass the root to bind. bind looks up each child by id and stops at the first absent
 * one, throwing with its resource name; otherwise it passes all views to the private constructor.
 * The container field is not looked up, because it is the root itself.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class DismissAdFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView adBackground;

  public final ImageView adIv;

  public final AppCompatButton buyPromoBtn;

  public final ImageView close;

  /**
   * Refers to the same object that getRoot returns.
   */
  public final ConstraintLayout container;

  /**
   * A ConstraintLayout Group applies visibility and elevation set on it to the views it
   * references, rather than drawing anything itself.
   */
  public final Group contentGroup;

  /**
   * Declared as AppCompatButton, so the view with id description_textview must be of that class or
   * a subclass for bind to succeed.
   */
  public final AppCompatButton descriptionTextview;

  public final TextView privacyTv;

  public final FrameLayout progressContainer;

  public final TextView titleTextview;

  private DismissAdFragmentBinding(ConstraintLayout rootView,
      ImageView adBackground, ImageView adIv,
      AppCompatButton buyPromoBtn, ImageView close,
      ConstraintLayout container, Group contentGroup,
      AppCompatButton descriptionTextview, TextView privacyTv,
      FrameLayout progressContainer, TextView titleTextview) {
    this.rootView = rootView;
    this.adBackground = adBackground;
    this.adIv = adIv;
    this.buyPromoBtn = buyPromoBtn;
    this.close = close;
    this.container = container;
    this.contentGroup = contentGroup;
    this.descriptionTextview = descriptionTextview;
    this.privacyTv = privacyTv;
    this.progressContainer = progressContainer;
    this.titleTextview = titleTextview;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DismissAdFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is dereferenced only when attachToParent is true, so a null parent is accepted only
   * with false.
   */
  public static DismissAdFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dismiss_ad_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in the order written. A lookup failure breaks out with id still set, and
   * a wrong view class fails at the assignment with ClassCastException.
   */
  public static DismissAdFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ad_background;
      ImageView adBackground = ViewBindings.findChildViewById(rootView, id);
      if (adBackground == null) {
        break missingId;
      }

      id = R.id.ad_iv;
      ImageView adIv = ViewBindings.findChildViewById(rootView, id);
      if (adIv == null) {
        break missingId;
      }

      id = R.id.buy_promo_btn;
      AppCompatButton buyPromoBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyPromoBtn == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Not looked up by id. The root itself is the container, and this cast throws
      // ClassCastException if the root is not a ConstraintLayout, before content_group and the
      // later children are searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.content_group;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.description_textview;
      AppCompatButton descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.privacy_tv;
      TextView privacyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyTv == null) {
        break missingId;
      }

      id = R.id.progress_container;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The root is cast again here. It is the same object as container, so the two fields always
      // refer to one view.
      return new DismissAdFragmentBinding((ConstraintLayout) rootView, adBackground, adIv,
          buyPromoBtn, close, container, contentGroup, descriptionTextview, privacyTv,
          progressContainer, titleTextview);
    }
    // Example: if privacy_tv is absent, id equals R.id.privacy_tv when the break runs, so the
    // message names privacy_tv. progress_container and title_textview are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
