/*
 * Binds the folder-row layout R.layout.filelist_folder to typed references for its child views.
 * The inflate overloads create the view tree and hand it to bind. bind resolves each required
 * child by ID in order, stops at the first one missing and throws with its resource name, and
 * otherwise builds the binding through the private constructor, so no field is null. The root
 * doubles as selectableLayout, so getRoot and that field name one object.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.uikit.widget.CheckableRelativeLayout;

public final class FilelistFolderBinding implements ViewBinding {
  @NonNull
  private final CheckableRelativeLayout rootView;

  /**
   * Filled from ID rowLayout, which this layout must declare as a FrameLayout; the tablet file row
   * binds the same ID as a RelativeLayout, so each layout file decides the type.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final View separatorView;

  /**
   * Filled from ID infoLayout as a LinearLayout, while the infoLayout field below is filled from
   * ID contentLayout.
   */
  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final ImageView arrowImage;

  /**
   * Filled from ID contentLayout.
   */
  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final FrameLayout badgeFrame;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView moreImage;

  /**
   * The root itself, not a looked-up child.
   */
  @NonNull
  public final CheckableRelativeLayout selectableLayout;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final RelativeLayout footerLayout;

  private FilelistFolderBinding(@NonNull CheckableRelativeLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull ImageView iconImage,
      @NonNull ImageView checkImage, @NonNull ImageView thumbnailImage,
      @NonNull View separatorView, @NonNull LinearLayout detailsLayout,
      @NonNull ImageView arrowImage, @NonNull RelativeLayout infoLayout,
      @NonNull FrameLayout badgeFrame, @NonNull TextView nameText, @NonNull TextView sizeText,
      @NonNull TextView dateText, @NonNull ImageView moreImage,
      @NonNull CheckableRelativeLayout selectableLayout, @NonNull ImageView shareImage,
      @NonNull RelativeLayout footerLayout) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.iconImage = iconImage;
    this.checkImage = checkImage;
    this.thumbnailImage = thumbnailImage;
    this.separatorView = separatorView;
    this.detailsLayout = detailsLayout;
    this.arrowImage = arrowImage;
    this.infoLayout = infoLayout;
    this.badgeFrame = badgeFrame;
    this.nameText = nameText;
    this.sizeText = sizeText;
    this.dateText = dateText;
    this.moreImage = moreImage;
    this.selectableLayout = selectableLayout;
    this.shareImage = shareImage;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public CheckableRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached row with no parent.
   */
  @NonNull
  public static FilelistFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilelistFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this step; with false the call returns the new
    // root, which bind expects.
    View root = inflater.inflate(R.layout.filelist_folder, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilelistFolderBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the error path can name the ID that failed.
    int id;
    // A null from any lookup leaves this block early; the constructor call at its end runs only
    // when all lookups return views.
    missingId: {
      id = R.id.rowLayout;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.checkImage;
      ImageView checkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.thumbnailImage;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      // The lookup's result type comes from the variable, so a layout whose infoLayout view is not
      // a LinearLayout fails here with ClassCastException rather than the missing-view error.
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.arrowImage;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.badgeFrame;
      FrameLayout badgeFrame = ViewBindings.findChildViewById(rootView, id);
      if (badgeFrame == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.sizeText;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.moreImage;
      ImageView moreImage = ViewBindings.findChildViewById(rootView, id);
      if (moreImage == null) {
        break missingId;
      }

      // Cast of the root, so a root that is not a CheckableRelativeLayout throws
      // ClassCastException before shareImage and footerLayout are looked up.
      CheckableRelativeLayout selectableLayout = (CheckableRelativeLayout) rootView;

      id = R.id.shareImage;
      ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      return new FilelistFolderBinding((CheckableRelativeLayout) rootView, contentFrame, iconImage,
          checkImage, thumbnailImage, separatorView, detailsLayout, arrowImage, infoLayout,
          badgeFrame, nameText, sizeText, dateText, moreImage, selectableLayout, shareImage,
          footerLayout);
    }
    // For example, if footerLayout is absent, id still holds R.id.footerLayout and the message
    // ends with id/footerLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
