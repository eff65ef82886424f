/*
 * Binds the imageviewer_page_video_player layout, a ConstraintLayout root holding a Group, an
 * error area, a preview ImageView, a progress area and a media3 PlayerView. bind looks up five ids
 * in a fixed order. The error_layout and progress_container views are each wrapped at once in
 * their own nested binding, ErrorAreaImageviewerBinding and ProgressAreaBinding. Any missing id
 * stops the walk and is reported by resource name, and on success the root is returned both as
 * getRoot and as constraintLayout.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.media3.ui.PlayerView;

import ru.pelraro.cloud.R;

public final class ImageviewerPageVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Group group;

  @NonNull
  public final ErrorAreaImageviewerBinding errorArea;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressAreaBinding progressArea;

  @NonNull
  public final PlayerView playerView;

  private ImageviewerPageVideoPlayerBinding(@NonNull ConstraintLayout root, @NonNull Group group,
      @NonNull ErrorAreaImageviewerBinding errorArea,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView,
      @NonNull ProgressAreaBinding progressArea, @NonNull PlayerView playerView) {
    this.root = root;
    this.group = group;
    this.errorArea = errorArea;
    this.constraintLayout = constraintLayout;
    this.imageView = imageView;
    this.progressArea = progressArea;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageviewerPageVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageviewerPageVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand, so the returned view is the layout root; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.imageviewer_page_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageviewerPageVideoPlayerBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report its name.
    int id;
    // Order of lookups: content, error_layout, preview, progress_container, player_view. A nested
    // bind happens right after its container is found, so if error_layout is present but preview
    // is missing, ErrorAreaImageviewerBinding.bind has already run before the error is thrown.
    missingId: {
      id = R.id.content;
      // The Group is found under id content; callers reach it through the field group, while a
      // failure message shows the id.
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.error_layout;
      View errorArea = ViewBindings.findChildViewById(rootView, id);
      if (errorArea == null) {
        break missingId;
      }
      ErrorAreaImageviewerBinding binding_errorArea = ErrorAreaImageviewerBinding.bind(errorArea);

      // The root cast runs after error_layout is bound and before preview is searched; a root of
      // another type throws ClassCastException there.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.preview;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progress_container;
      View progressArea = ViewBindings.findChildViewById(rootView, id);
      if (progressArea == null) {
        break missingId;
      }
      ProgressAreaBinding binding_progressArea = ProgressAreaBinding.bind(progressArea);

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      return new ImageviewerPageVideoPlayerBinding((ConstraintLayout) rootView, group,
          binding_errorArea, constraintLayout, imageView, binding_progressArea, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
