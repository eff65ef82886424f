/*
 * Binds a FrameLayout-rooted progress layout, exposing the root twice, as rootView and as
 * progressAreaBigBlue, plus the progressBar inside it. bind needs only one lookup: the root is
 * cast directly, and if the progress bar is absent a NullPointerException names its ID.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ProgressAreaBigBlueBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, so a change made through one is seen through the other.
   */
  @NonNull
  public final FrameLayout progressAreaBigBlue;

  @NonNull
  public final ProgressBar progressBar;

  private ProgressAreaBigBlueBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout progressAreaBigBlue, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressAreaBigBlue = progressAreaBigBlue;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressAreaBigBlueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressAreaBigBlueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624755, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressAreaBigBlueBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before id is set; a wrong root type throws ClassCastException here, and the
      // missing-ID path is only reachable after the next assignment.
      FrameLayout progressAreaBigBlue = (FrameLayout) rootView;
      // This progress bar ID differs from the one used by the progressBar field of
      // ProgressAreaBinding and from the one in the locker bindings.
      id = 2131430698;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ProgressAreaBigBlueBinding((FrameLayout) rootView, progressAreaBigBlue,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
