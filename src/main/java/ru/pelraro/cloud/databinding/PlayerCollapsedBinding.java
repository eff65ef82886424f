/*
 * Binds the collapsed player strip, a linear layout holding a cover image, a play button, a
 * progress bar and a title. inflate creates the layout without attaching, optionally adds it to
 * the parent, and then calls bind. bind checks each required child and builds the holder. The
 * controls field is the root itself, so getRoot() and controls return the same LinearLayout.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.R;

public final class PlayerCollapsedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout controls;

  @NonNull
  public final TextView titleText;

  private PlayerCollapsedBinding(@NonNull LinearLayout rootView, @NonNull ImageView cover,
      @NonNull ImageView playButton, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout controls, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cover = cover;
    this.playButton = playButton;
    this.progressBar = progressBar;
    this.controls = controls;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerCollapsedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerCollapsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent fails at addView, so callers that want attaching
    // must pass the parent.
    View root = inflater.inflate(R.layout.player_collapsed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerCollapsedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The assignment enforces the ProgressBar type. A view of another class with this ID throws
      // ClassCastException instead of reporting a missing ID.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // controls is cast rather than looked up, so it needs no ID and is never the reason bind
      // fails. A root that is not a LinearLayout throws ClassCastException.
      LinearLayout controls = (LinearLayout) rootView;

      id = R.id.timeText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast twice, once for controls and once here, and both casts give the same
      // object.
      return new PlayerCollapsedBinding((LinearLayout) rootView, cover, playButton, progressBar,
          controls, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
