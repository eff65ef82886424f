/*
 * Binds the upload banner layout to a ConstraintLayout root and six fields: an action button, an
 * image button, a guideline, title and subtitle texts, and innerLayout. Bind looks up five
 * children in a fixed order: image button, subtitle, title, guideline, action button. The first
 * one missing ends the block with its id, and a NullPointerException names it. innerLayout needs
 * no lookup because it is the root itself, cast a second time. The inflate overloads inflate,
 * optionally attach and delegate to bind.
 */
package ru.pelraro.cloud.search.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resourceids.LayoutIds;
import resourceids.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public final class UploadBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Found by ViewIds.bannerActionButton, the last of the five lookups.
   */
  @NonNull
  public final AppCompatButton actionButton;

  /**
   * Found by ViewIds.bannerImageButton, the first lookup.
   */
  @NonNull
  public final ImageButton imageButton;

  /**
   * The same object as root; bind assigns the root view here and not a child.
   */
  @NonNull
  public final ConstraintLayout innerLayout;

  /**
   * Found by ViewIds.bannerGuideline.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Found by ViewIds.bannerSubtitle.
   */
  @NonNull
  public final TextView subtitleView;

  /**
   * Found by ViewIds.bannerTitle.
   */
  @NonNull
  public final TextView titleView;

  /**
   * The argument order here is not the lookup order in bind, so callers must follow this
   * signature.
   */
  private UploadBannerBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatButton actionButton, @NonNull ImageButton imageButton,
      @NonNull ConstraintLayout innerLayout, @NonNull Guideline guideline,
      @NonNull TextView subtitleView, @NonNull TextView titleView) {
    this.root = root;
    this.actionButton = actionButton;
    this.imageButton = imageButton;
    this.innerLayout = innerLayout;
    this.guideline = guideline;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static UploadBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching makes the inflater return the layout root. When attachToParent is true,
    // addView throws NullPointerException for a null parent.
    View root = inflater.inflate(LayoutIds.layoutUploadBanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in this order, so a layout missing both the subtitle and the action button
      // reports the subtitle's id.
      id = ViewIds.bannerImageButton;
      ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = ViewIds.bannerSubtitle;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ViewIds.bannerTitle;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.bannerGuideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.bannerActionButton;
      AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Needs no lookup or null check, since rootView was already used for the five lookups above.
      ConstraintLayout innerLayout = (ConstraintLayout) rootView;

      // The root cast throws ClassCastException if the view handed in is not a ConstraintLayout.
      return new UploadBannerBinding((ConstraintLayout) rootView, actionButton, imageButton,
          innerLayout, guideline, subtitleView, titleView);
    }
    // Resolves the id of whichever of the five lookups failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
