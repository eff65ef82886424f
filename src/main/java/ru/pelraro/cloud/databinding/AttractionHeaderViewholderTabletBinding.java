package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;

/**
 * Tablet variant of the attraction header, rooted in a CardView, adding three required Guideline
 * children.
 */
public final class AttractionHeaderViewholderTabletBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final CreateCollageStandardButtonBinding actionButton;

  @NonNull
  public final View overlay;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final Guideline bottomGuideline;

  private AttractionHeaderViewholderTabletBinding(@NonNull CardView rootView,
      @NonNull SimpleDraweeView coverImage,
      @NonNull CreateCollageStandardButtonBinding actionButton, @NonNull View overlay,
      @NonNull Guideline startGuideline, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull Guideline topGuideline,
      @NonNull Guideline bottomGuideline) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.actionButton = actionButton;
    this.overlay = overlay;
    this.startGuideline = startGuideline;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.topGuideline = topGuideline;
    this.bottomGuideline = bottomGuideline;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AttractionHeaderViewholderTabletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttractionHeaderViewholderTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.attraction_header_viewholder_tablet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttractionHeaderViewholderTabletBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order sets which id is reported first when several are missing: cover, button,
      // overlay, start guideline, title, count, top and bottom guidelines.
      id = R.id.coverImage;
      SimpleDraweeView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.actionButton;
      // The included button is bound through CreateCollageStandardButtonBinding, whose own checks
      // run before the guidelines are searched.
      View actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      CreateCollageStandardButtonBinding actionButtonBinding = CreateCollageStandardButtonBinding.bind(actionButton);

      id = R.id.headerOverlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // Guidelines are required like the other views, so a layout variant without them fails to
      // bind.
      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.countView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.topGuideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.bottomGuideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      // Field names differ from ids as in the phone header: overlay is headerOverlay, titleView is
      // headerTitle, subtitleView is countView.
      return new AttractionHeaderViewholderTabletBinding((CardView) rootView, coverImage,
          actionButtonBinding, overlay, startGuideline, titleView, subtitleView, topGuideline,
          bottomGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
