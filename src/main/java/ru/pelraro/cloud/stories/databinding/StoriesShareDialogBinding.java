package ru.pelraro.cloud.stories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.pelraro.cloud.R;


/**
 * View binding for the {@code R.layout.stories_share_dialog} layout.
 */
public final class StoriesShareDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View shareThisPhoto;

  @NonNull
  public final View shareWholeStory;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final Button closeButton;

  private StoriesShareDialogBinding(@NonNull FrameLayout rootView, @NonNull View shareThisPhoto, @NonNull View shareWholeStory, @NonNull ProgressBar progressbar, @NonNull Button closeButton) {
    this.rootView = rootView;
    this.shareThisPhoto = shareThisPhoto;
    this.shareWholeStory = shareWholeStory;
    this.progressbar = progressbar;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoriesShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoriesShareDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.stories_share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoriesShareDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.shareThisPhoto;
      View shareThisPhoto = ViewBindings.findChildViewById(rootView, id);
      if (shareThisPhoto == null) {
        break missingId;
      }

      id = R.id.shareWholeStory;
      View shareWholeStory = ViewBindings.findChildViewById(rootView, id);
      if (shareWholeStory == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      return new StoriesShareDialogBinding((FrameLayout) rootView, shareThisPhoto, shareWholeStory, progressbar, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
