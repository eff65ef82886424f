package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.pelraro.cloud.R;

/**
 * Binding for R.layout.file_multiple_download_dialog with thirteen required children under a
 * FrameLayout root.
 */
public final class FileMultipleDownloadDialogBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView description;

  public final RelativeLayout downloadDescription;

  public final ProgressBar progressBar;

  public final ProgressBar progressBarDownload;

  public final RelativeLayout progressBarLayout;

  public final TextView progressInPercent;

  public final TextView progressInPercentDescription;

  public final TextView progressInPercentDownload;

  public final TextView progressInSize;

  public final TextView progressInSizeDescription;

  public final TextView progressInSizeDownload;

  public final TextView title;

  public final ProgressBar totalProgressBar;

  private FileMultipleDownloadDialogBinding(FrameLayout rootView,
      TextView description, RelativeLayout downloadDescription,
      ProgressBar progressBar, ProgressBar progressBarDownload,
      RelativeLayout progressBarLayout, TextView progressInPercent,
      TextView progressInPercentDescription,
      TextView progressInPercentDownload, TextView progressInSize,
      TextView progressInSizeDescription, TextView progressInSizeDownload,
      TextView title, ProgressBar totalProgressBar) {
    this.rootView = rootView;
    this.description = description;
    this.downloadDescription = downloadDescription;
    this.progressBar = progressBar;
    this.progressBarDownload = progressBarDownload;
    this.progressBarLayout = progressBarLayout;
    this.progressInPercent = progressInPercent;
    this.progressInPercentDescription = progressInPercentDescription;
    this.progressInPercentDownload = progressInPercentDownload;
    this.progressInSize = progressInSize;
    this.progressInSizeDescription = progressInSizeDescription;
    this.progressInSizeDownload = progressInSizeDownload;
    this.title = title;
    this.totalProgressBar = totalProgressBar;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FileMultipleDownloadDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FileMultipleDownloadDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.file_multiple_download_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are looked up in ascending id order, and the first missing one aborts the bind with
   * its name in the error.
   */
  public static FileMultipleDownloadDialogBinding bind(View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // This id is also used by description in FileDownloadDialogBinding, so the two layouts share
      // that view id.
      id = 2131428885;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = 2131430203;
      RelativeLayout downloadDescription = ViewBindings.findChildViewById(rootView, id);
      if (downloadDescription == null) {
        break missingId;
      }

      id = 2131430221;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131430222;
      ProgressBar progressBarDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDownload == null) {
        break missingId;
      }

      id = 2131430223;
      RelativeLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = 2131430839;
      TextView progressInPercent = ViewBindings.findChildViewById(rootView, id);
      if (progressInPercent == null) {
        break missingId;
      }

      id = 2131430841;
      TextView progressInPercentDescription = ViewBindings.findChildViewById(rootView, id);
      if (progressInPercentDescription == null) {
        break missingId;
      }

      id = 2131430847;
      TextView progressInPercentDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressInPercentDownload == null) {
        break missingId;
      }

      id = 2131430848;
      TextView progressInSize = ViewBindings.findChildViewById(rootView, id);
      if (progressInSize == null) {
        break missingId;
      }

      id = 2131430850;
      TextView progressInSizeDescription = ViewBindings.findChildViewById(rootView, id);
      if (progressInSizeDescription == null) {
        break missingId;
      }

      // This id belongs to the title field in FileDownloadDialogBinding but is bound to
      // progressInSizeDownload here; field names do not follow ids across layouts.
      id = 2131430912;
      TextView progressInSizeDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressInSizeDownload == null) {
        break missingId;
      }

      id = 2131430996;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131430997;
      ProgressBar totalProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (totalProgressBar == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all children are found, so a mismatched root
      // fails last.
      return new FileMultipleDownloadDialogBinding((FrameLayout) rootView, description,
          downloadDescription, progressBar, progressBarDownload, progressBarLayout,
          progressInPercent, progressInPercentDescription, progressInPercentDownload,
          progressInSize, progressInSizeDescription, progressInSizeDownload, title,
          totalProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
