/*
 * Binds R.layout.filelist_folder_table_land to typed fields for its child views. inflate builds
 * the tree and passes it to bind. bind resolves each required child by ID, throws with the
 * resource name of the first one it cannot find, and otherwise constructs the binding, so every
 * field is non-null. Compared with FilelistFolderBinding it also exposes ownerText and countText,
 * and its row and name views are a RelativeLayout and an EllipsizingTextView.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.EllipsizingTextView;
import ru.pelraro.cloud.uikit.widget.CheckableRelativeLayout;

public final class FilelistFolderTableLandBinding implements ViewBinding {
  @NonNull
  private final CheckableRelativeLayout rootView;

  /**
   * Filled from ID rowLayout, which this layout must declare as a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rowLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final View separatorView;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final ImageView arrowImage;

  /**
   * Filled from ID contentLayout; in FilelistFolderBinding the same ID fills its infoLayout field
   * instead.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Filled from ID badgeFrame.
   */
  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Must be an EllipsizingTextView in this layout, since the lookup's result is cast to that type
   * on assignment.
   */
  @NonNull
  public final EllipsizingTextView nameText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView moreImage;

  /**
   * Same object as the root; bind assigns it without a lookup.
   */
  @NonNull
  public final CheckableRelativeLayout selectableLayout;

  @NonNull
  public final TextView ownerText;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final TextView countText;

  @NonNull
  public final RelativeLayout footerLayout;

  /**
   * Private; bind is the only caller, and it passes the root both as rootView and as
   * selectableLayout.
   */
  private FilelistFolderTableLandBinding(@NonNull CheckableRelativeLayout rootView,
      @NonNull RelativeLayout rowLayout, @NonNull ImageView iconImage,
      @NonNull ImageView checkImage, @NonNull ImageView thumbnailImage,
      @NonNull View separatorView, @NonNull RelativeLayout infoLayout,
      @NonNull ImageView arrowImage, @NonNull RelativeLayout contentLayout,
      @NonNull FrameLayout frameContainer, @NonNull EllipsizingTextView nameText,
      @NonNull TextView sizeText, @NonNull TextView dateText, @NonNull ImageView moreImage,
      @NonNull CheckableRelativeLayout selectableLayout, @NonNull TextView ownerText,
      @NonNull ImageView shareImage, @NonNull TextView countText,
      @NonNull RelativeLayout footerLayout) {
    this.rootView = rootView;
    this.rowLayout = rowLayout;
    this.iconImage = iconImage;
    this.checkImage = checkImage;
    this.thumbnailImage = thumbnailImage;
    this.separatorView = separatorView;
    this.infoLayout = infoLayout;
    this.arrowImage = arrowImage;
    this.contentLayout = contentLayout;
    this.frameContainer = frameContainer;
    this.nameText = nameText;
    this.sizeText = sizeText;
    this.dateText = dateText;
    this.moreImage = moreImage;
    this.selectableLayout = selectableLayout;
    this.ownerText = ownerText;
    this.shareImage = shareImage;
    this.countText = countText;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public CheckableRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilelistFolderTableLandBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilelistFolderTableLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns the new root; the parent, if any,
    // still shapes the root's layout params.
    View root = inflater.inflate(R.layout.filelist_folder_table_land, parent, false);
    // Attaching needs a non-null parent; a null one fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilelistFolderTableLandBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, which is what the error path reports.
    int id;
    // Any null lookup breaks out to the code after this block; lookups run in field order, so the
    // reported ID is the first missing one in that order.
    missingId: {
      id = R.id.rowLayout;
      RelativeLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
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
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.arrowImage;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.badgeFrame;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.nameText;
      EllipsizingTextView nameText = ViewBindings.findChildViewById(rootView, id);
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

      // No lookup: the root itself is cast, so a root of another type throws ClassCastException
      // instead of the missing-view error.
      CheckableRelativeLayout selectableLayout = (CheckableRelativeLayout) rootView;

      id = R.id.ownerText;
      TextView ownerText = ViewBindings.findChildViewById(rootView, id);
      if (ownerText == null) {
        break missingId;
      }

      id = R.id.shareImage;
      ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; rootView and selectableLayout receive the same
      // instance.
      return new FilelistFolderTableLandBinding((CheckableRelativeLayout) rootView, rowLayout,
          iconImage, checkImage, thumbnailImage, separatorView, infoLayout, arrowImage,
          contentLayout, frameContainer, nameText, sizeText, dateText, moreImage, selectableLayout,
          ownerText, shareImage, countText, footerLayout);
    }
    // getResourceName gives the full package:type/entry name, for example one ending in
    // id/countText when the countText view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
