/*
 * Binds a sync progress panel whose root is a SyncBarLayout. inflate builds the tree and hands it
 * to bind, which resolves eleven child views in two groups. The first six are found through the
 * labeled-break pattern, which reports the first missing ID after the block. The last five are
 * found through R.id constants, and each throws its own NullPointerException at once. The
 * constructor takes the views in bind's lookup order, not in field order.
 */
package ru.pelraro.cloud.databinding;

import ru.pelraro.cloud.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.ui.syncbar.widget.syncpanel.SyncBarLayout;
import ru.pelraro.cloud.ui.widget.CircleProgressBarNew;

public final class GalleryProgressSyncBinding implements ViewBinding {
  @NonNull
  private final SyncBarLayout rootView;

  /**
   * This field and the four after it (percent, progress, subtitle, title) are filled from the R.id
   * lookups in bind's second group.
   */
  @NonNull
  public final android.view.View icon;

  @NonNull
  public final android.widget.TextView percent;

  /**
   * Same widget type as progressBar, but found under a different ID, so the two fields refer to
   * distinct views.
   */
  @NonNull
  public final ru.pelraro.cloud.ui.widget.CircleProgressBarNew progress;

  @NonNull
  public final android.widget.TextView subtitle;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final ImageView iconMedia;

  @NonNull
  public final ImageView iconSyncStatus;

  @NonNull
  public final TextView mediaSyncTitle;

  @NonNull
  public final CircleProgressBarNew progressBar;

  @NonNull
  public final TextView progressBarPercentage;

  @NonNull
  public final TextView remainingFilesCount;

  /**
   * The parameter order differs from the field order: the six numerically looked-up views come
   * first, then icon, percent, progress, subtitle and title. Several parameters share the TextView
   * type, so passing them in a different order would still compile but wire the wrong views.
   */
  private GalleryProgressSyncBinding(@NonNull SyncBarLayout rootView, @NonNull ImageView iconMedia,
      @NonNull ImageView iconSyncStatus, @NonNull TextView mediaSyncTitle,
      @NonNull CircleProgressBarNew progressBar, @NonNull TextView progressBarPercentage,
      @NonNull TextView remainingFilesCount, @NonNull android.view.View icon, @NonNull android.widget.TextView percent, @NonNull ru.pelraro.cloud.ui.widget.CircleProgressBarNew progress, @NonNull android.widget.TextView subtitle, @NonNull android.widget.TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.percent = percent;
    this.progress = progress;
    this.subtitle = subtitle;
    this.title = title;
    this.iconMedia = iconMedia;
    this.iconSyncStatus = iconSyncStatus;
    this.mediaSyncTitle = mediaSyncTitle;
    this.progressBar = progressBar;
    this.progressBarPercentage = progressBarPercentage;
    this.remainingFilesCount = remainingFilesCount;
  }

  @Override
  @NonNull
  public SyncBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryProgressSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryProgressSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView below, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(2131624368, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryProgressSyncBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first group: each missing view breaks out of the block with id set to its ID.
      id = 2131427412;
      ImageView iconMedia = ViewBindings.findChildViewById(rootView, id);
      if (iconMedia == null) {
        break missingId;
      }

      id = 2131428482;
      ImageView iconSyncStatus = ViewBindings.findChildViewById(rootView, id);
      if (iconSyncStatus == null) {
        break missingId;
      }

      id = 2131428733;
      TextView mediaSyncTitle = ViewBindings.findChildViewById(rootView, id);
      if (mediaSyncTitle == null) {
        break missingId;
      }

      id = 2131429419;
      CircleProgressBarNew progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131429428;
      TextView progressBarPercentage = ViewBindings.findChildViewById(rootView, id);
      if (progressBarPercentage == null) {
        break missingId;
      }

      id = 2131430224;
      TextView remainingFilesCount = ViewBindings.findChildViewById(rootView, id);
      if (remainingFilesCount == null) {
        break missingId;
      }

      // The second group runs only after all six views above were found. It throws directly
      // instead of breaking, so id is not updated, and each message is built from its own R.id
      // constant.
      android.view.View _icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (_icon == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.icon)));
      }
      android.widget.TextView _percent = ViewBindings.findChildViewById(rootView, R.id.percent);
      if (_percent == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.percent)));
      }
      ru.pelraro.cloud.ui.widget.CircleProgressBarNew _progress = ViewBindings.findChildViewById(rootView, R.id.progress);
      if (_progress == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.progress)));
      }
      android.widget.TextView _subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
      if (_subtitle == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.subtitle)));
      }
      android.widget.TextView _title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (_title == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.title)));
      }
      // The arguments follow the constructor's parameter order exactly. The root is cast here, so
      // a non-SyncBarLayout root fails only after all eleven lookups.
      return new GalleryProgressSyncBinding((SyncBarLayout) rootView, iconMedia, iconSyncStatus,
          mediaSyncTitle, progressBar, progressBarPercentage, remainingFilesCount, _icon, _percent, _progress, _subtitle, _title);
    }
    // Reached only from the first group, with id holding the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
