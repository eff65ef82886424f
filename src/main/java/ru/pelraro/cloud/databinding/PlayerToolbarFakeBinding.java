/*
 * Wraps a RelativeLayout-rooted layout and holds typed references to its cover image, progress bar
 * and track-name text, with the root also exposed as playerToolbarFake. Both inflate overloads end
 * in bind. bind finds each child by view ID and throws a NullPointerException naming the first ID
 * it cannot find, so any binding it returns has every field set.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PlayerToolbarFakeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView albumCover;

  @NonNull
  public final ProgressBar playerProgress;

  @NonNull
  public final RelativeLayout playerToolbarFake;

  @NonNull
  public final TextView trackName;

  /**
   * Private, so an instance exists only after bind has found every view.
   */
  private PlayerToolbarFakeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView albumCover,
      @NonNull ProgressBar playerProgress, @NonNull RelativeLayout playerToolbarFake,
      @NonNull TextView trackName) {
    this.rootView = rootView;
    this.albumCover = albumCover;
    this.playerProgress = playerProgress;
    this.playerToolbarFake = playerToolbarFake;
    this.trackName = trackName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerToolbarFakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerToolbarFakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here because true would make inflate return parent rather than the new root,
    // and bind would then search the wrong view; parent only supplies layout params.
    View root = inflater.inflate(2131624723, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerToolbarFakeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves id holding the ID that failed, while success
    // returns from inside the block and skips the throw.
    missingId: {
      id = 2131430169;
      ImageView albumCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (albumCover == null) {
        break missingId;
      }

      id = 2131430171;
      ProgressBar playerProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (playerProgress == null) {
        break missingId;
      }

      // The root doubles as playerToolbarFake, so this step needs no lookup and cannot break out
      // of the block.
      RelativeLayout playerToolbarFake = (RelativeLayout) rootView;

      id = 2131430183;
      TextView trackName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (trackName == null) {
        break missingId;
      }

      return new PlayerToolbarFakeBinding((RelativeLayout) rootView, albumCover, playerProgress,
          playerToolbarFake, trackName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
