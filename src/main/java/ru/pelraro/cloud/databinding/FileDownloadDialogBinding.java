/*
 * Gives typed access to the five views of the file_download_dialog layout: title and description
 * texts, a progress bar, and percentage and size texts. inflate creates the view tree under an
 * optional parent and routes its root into bind. bind resolves each view by id in a fixed order
 * and throws a NullPointerException naming the first id it cannot find. Only after every view is
 * found is the RelativeLayout root cast and the binding built.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.pelraro.cloud.R;

public final class FileDownloadDialogBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView description;

  public final ProgressBar progressBar;

  public final TextView progressInPercent;

  public final TextView progressInSize;

  public final TextView title;

  private FileDownloadDialogBinding(RelativeLayout rootView,
      TextView description, ProgressBar progressBar,
      TextView progressInPercent, TextView progressInSize,
      TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.progressBar = progressBar;
    this.progressInPercent = progressInPercent;
    this.progressInSize = progressInSize;
    this.title = title;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FileDownloadDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FileDownloadDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so that the inflated root, not the parent, reaches
    // bind.
    View root = inflater.inflate(R.layout.file_download_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FileDownloadDialogBinding bind(View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups run in ascending id order: description, progress bar, percent, size, title. If,
      // say, progressInPercent and title are both absent, the block breaks at progressInPercent
      // and that id is reported.
      id = 2131428885;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = 2131430221;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131430839;
      TextView progressInPercent = ViewBindings.findChildViewById(rootView, id);
      if (progressInPercent == null) {
        break missingId;
      }

      id = 2131430841;
      TextView progressInSize = ViewBindings.findChildViewById(rootView, id);
      if (progressInSize == null) {
        break missingId;
      }

      id = 2131430912;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FileDownloadDialogBinding((RelativeLayout) rootView, description, progressBar,
          progressInPercent, progressInSize, title);
    }
    // getResourceName turns the stored id back into its resource name for the message. The id
    // always belongs to the last lookup attempted, since every break comes right after its
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
