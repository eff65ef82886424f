/*
 * Wraps one inflated file-row layout, R.layout.filelist_file_tablet_land, and exposes its child
 * views as typed final fields. Callers either use an inflate overload, which inflates the layout
 * and passes the root to bind, or call bind on a view they already hold. bind looks up each
 * required child by resource ID in a fixed order and stops at the first one that is absent,
 * throwing with that ID's name. Only when every lookup succeeds does it run the private
 * constructor, so a returned binding never holds a null view.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.CircleProgressBar;
import ru.pelraro.cloud.ui.widget.EllipsizingTextView;
import ru.pelraro.cloud.uikit.widget.CheckableRelativeLayout;

public final class FilelistFileTabletLandBinding implements ViewBinding {
  /**
   * Root of the row, typed as CheckableRelativeLayout because bind casts the given view to it;
   * selectableLayout below points at the same object.
   */
  @NonNull
  private final CheckableRelativeLayout rootView;

  /**
   * Filled from the view with ID rowLayout, not from an ID named contentLayout.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Filled from the view with ID iconImage, while the iconImage field below is filled from ID
   * thumbnailImage, so read bind before changing either.
   */
  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final View selectionOverlay;

  @NonNull
  public final ImageView iconImage;

  /**
   * Filled from ID separatorView.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View actionsView;

  @NonNull
  public final View shadowView;

  @NonNull
  public final ImageView linkImage;

  /**
   * Filled from ID fileNameText; the lookup's result is cast to EllipsizingTextView on assignment,
   * so the layout must declare that class there.
   */
  @NonNull
  public final EllipsizingTextView nameText;

  @NonNull
  public final View badgeView;

  @NonNull
  public final View highlightView;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final SimpleDraweeView photoView;

  @NonNull
  public final CardView cardView;

  /**
   * Filled from ID moreImage.
   */
  @NonNull
  public final ImageView statusImage;

  /**
   * Not looked up: bind assigns the root view itself here, so this field and getRoot() return the
   * same instance.
   */
  @NonNull
  public final CheckableRelativeLayout selectableLayout;

  /**
   * Filled from ID ownerText.
   */
  @NonNull
  public final TextView sizeText;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final CircleProgressBar progressBar;

  /**
   * Filled from ID countText.
   */
  @NonNull
  public final TextView dateText;

  /**
   * Private so that bind is the only way to build an instance; the root arrives twice, once as
   * rootView and once as selectableLayout.
   */
  private FilelistFileTabletLandBinding(@NonNull CheckableRelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull ImageView thumbnailImage,
      @NonNull ImageView checkImage, @NonNull View selectionOverlay, @NonNull ImageView iconImage,
      @NonNull View dividerView, @NonNull RelativeLayout infoLayout, @NonNull TextView titleText,
      @NonNull View actionsView, @NonNull View shadowView, @NonNull ImageView linkImage,
      @NonNull EllipsizingTextView nameText, @NonNull View badgeView, @NonNull View highlightView,
      @NonNull ImageView previewImage, @NonNull SimpleDraweeView photoView,
      @NonNull CardView cardView, @NonNull ImageView statusImage,
      @NonNull CheckableRelativeLayout selectableLayout, @NonNull TextView sizeText,
      @NonNull LinearLayout detailsLayout, @NonNull CircleProgressBar progressBar,
      @NonNull TextView dateText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.thumbnailImage = thumbnailImage;
    this.checkImage = checkImage;
    this.selectionOverlay = selectionOverlay;
    this.iconImage = iconImage;
    this.dividerView = dividerView;
    this.infoLayout = infoLayout;
    this.titleText = titleText;
    this.actionsView = actionsView;
    this.shadowView = shadowView;
    this.linkImage = linkImage;
    this.nameText = nameText;
    this.badgeView = badgeView;
    this.highlightView = highlightView;
    this.previewImage = previewImage;
    this.photoView = photoView;
    this.cardView = cardView;
    this.statusImage = statusImage;
    this.selectableLayout = selectableLayout;
    this.sizeText = sizeText;
    this.detailsLayout = detailsLayout;
    this.progressBar = progressBar;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public CheckableRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilelistFileTabletLandBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no parent-derived layout params
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilelistFileTabletLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching: the parent is used only to build the root's layout params,
    // and inflate then returns the new root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.filelist_file_tablet_land, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilelistFileTabletLandBinding bind(@NonNull View rootView) {
    // Set to each ID just before its lookup, so after a break it still names the view that was not
    // found.
    int id;
    // A null from any lookup breaks out of this labeled block, skipping the constructor and
    // falling through to the error path below; the first missing ID wins and later views are not
    // checked.
    missingId: {
      id = R.id.rowLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.checkImage;
      ImageView checkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.selectionOverlay;
      View selectionOverlay = ViewBindings.findChildViewById(rootView, id);
      if (selectionOverlay == null) {
        break missingId;
      }

      id = R.id.thumbnailImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.separatorView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.actionsView;
      View actionsView = ViewBindings.findChildViewById(rootView, id);
      if (actionsView == null) {
        break missingId;
      }

      id = R.id.shadowView;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.linkImage;
      ImageView linkImage = ViewBindings.findChildViewById(rootView, id);
      if (linkImage == null) {
        break missingId;
      }

      id = R.id.fileNameText;
      EllipsizingTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.badgeView;
      View badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.highlightView;
      View highlightView = ViewBindings.findChildViewById(rootView, id);
      if (highlightView == null) {
        break missingId;
      }

      id = R.id.previewImage;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.photoView;
      SimpleDraweeView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.moreImage;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      // Reuses the root instead of searching for it; a root of any other type throws
      // ClassCastException here, before ownerText and the later views are looked up.
      CheckableRelativeLayout selectableLayout = (CheckableRelativeLayout) rootView;

      id = R.id.ownerText;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircleProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root is cast again for the rootView
      // parameter.
      return new FilelistFileTabletLandBinding((CheckableRelativeLayout) rootView, contentLayout,
          thumbnailImage, checkImage, selectionOverlay, iconImage, dividerView, infoLayout,
          titleText, actionsView, shadowView, linkImage, nameText, badgeView, highlightView,
          previewImage, photoView, cardView, statusImage, selectableLayout, sizeText, detailsLayout,
          progressBar, dateText);
    }
    // Turns the numeric ID into its full resource name; for example, a missing countText view
    // gives a name ending in id/countText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
