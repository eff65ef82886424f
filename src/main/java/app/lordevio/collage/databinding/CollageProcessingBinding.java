/*
 * Binds the processing overlay, a FrameLayout that is also its own progress container. inflate
 * creates it unattached, optionally adds it to the parent and calls bind. The edit and share
 * bindings also call bind on their included processing view.
 */
package app.lordevio.collage.databinding;

import androidx.viewbinding.ViewBinding;

import res.LayoutRes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CollageProcessingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout progressContainer;

  private CollageProcessingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout progressContainer) {
    this.rootView = rootView;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollageProcessingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollageProcessingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.processing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollageProcessingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the progress container, so getRoot and progressContainer return the same
    // FrameLayout; any other root class fails the cast.
    FrameLayout progressContainer = (FrameLayout) rootView;

    return new CollageProcessingBinding((FrameLayout) rootView, progressContainer);
  }
}
