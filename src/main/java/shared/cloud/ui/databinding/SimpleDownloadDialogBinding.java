package shared.cloud.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.pelraro.cloud.R;


/**
 * View binding for the {@code R.layout.simple_download_dialog} layout.
 */
public final class SimpleDownloadDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar totalProgressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView textSize;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView textPercentage;

  @NonNull
  public final android.widget.TextView totalProgress;

  @NonNull
  public final TextView textTotalPercentage;

  @NonNull
  public final TextView textTotalSize;

  @NonNull
  public final View preparePart;

  @NonNull
  public final ProgressBar progressPart;

  private SimpleDownloadDialogBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar, @NonNull ProgressBar totalProgressBar, @NonNull TextView title, @NonNull TextView textSize, @NonNull TextView fileName, @NonNull TextView textPercentage, @NonNull android.widget.TextView totalProgress, @NonNull TextView textTotalPercentage, @NonNull TextView textTotalSize, @NonNull View preparePart, @NonNull ProgressBar progressPart) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.totalProgressBar = totalProgressBar;
    this.title = title;
    this.textSize = textSize;
    this.fileName = fileName;
    this.textPercentage = textPercentage;
    this.totalProgress = totalProgress;
    this.textTotalPercentage = textTotalPercentage;
    this.textTotalSize = textTotalSize;
    this.preparePart = preparePart;
    this.progressPart = progressPart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleDownloadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleDownloadDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_download_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleDownloadDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.totalProgressBar;
      ProgressBar totalProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (totalProgressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.textSize;
      TextView textSize = ViewBindings.findChildViewById(rootView, id);
      if (textSize == null) {
        break missingId;
      }

      id = R.id.fileName;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.textPercentage;
      TextView textPercentage = ViewBindings.findChildViewById(rootView, id);
      if (textPercentage == null) {
        break missingId;
      }

      id = R.id.totalProgress;
      android.widget.TextView totalProgress = ViewBindings.findChildViewById(rootView, id);
      if (totalProgress == null) {
        break missingId;
      }

      id = R.id.textTotalPercentage;
      TextView textTotalPercentage = ViewBindings.findChildViewById(rootView, id);
      if (textTotalPercentage == null) {
        break missingId;
      }

      id = R.id.textTotalSize;
      TextView textTotalSize = ViewBindings.findChildViewById(rootView, id);
      if (textTotalSize == null) {
        break missingId;
      }

      id = R.id.preparePart;
      View preparePart = ViewBindings.findChildViewById(rootView, id);
      if (preparePart == null) {
        break missingId;
      }

      id = R.id.progressPart;
      ProgressBar progressPart = ViewBindings.findChildViewById(rootView, id);
      if (progressPart == null) {
        break missingId;
      }

      return new SimpleDownloadDialogBinding((FrameLayout) rootView, progressBar, totalProgressBar, title, textSize, fileName, textPercentage, totalProgress, textTotalPercentage, textTotalSize, preparePart, progressPart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
