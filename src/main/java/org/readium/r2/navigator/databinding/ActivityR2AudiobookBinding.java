/*
 * Holds typed references to the audiobook layout's children: title and position labels, cover
 * image, previous, play, next, rewind and forward buttons, progress and player layouts, duration
 * label and seek bar. Callers either call inflate, which creates the layout and passes it to bind,
 * or call bind on a view they already have. bind looks up each child by id once, so later code
 * reads the public fields instead of searching the tree again. If any required child is absent,
 * bind throws instead of returning a partly filled binding.
 */
package org.readium.r2.navigator.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.readium.r2.navigator.LayoutIds;
import org.readium.r2.navigator.ViewIds;

/**
 * The constructor is private, so every instance comes from bind and has passed all twelve child
 * lookups.
 */
public final class ActivityR2AudiobookBinding implements ViewBinding {
  /**
   * The top view of the layout; bind stores the same object here and in controlsLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView positionView;

  /**
   * This is not a child view: it is the root itself, so getRoot() and this field return one
   * object.
   */
  @NonNull
  public final ConstraintLayout controlsLayout;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final ImageButton previousButton;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ConstraintLayout playerLayout;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ImageButton rewindButton;

  @NonNull
  public final ImageButton forwardButton;

  @NonNull
  public final TextView durationView;

  @NonNull
  public final SeekBar seekBar;

  /**
   * Stores the references as given, without checks; bind, its only caller, has already ensured
   * that none is null.
   */
  private ActivityR2AudiobookBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleView, @NonNull TextView positionView,
      @NonNull ConstraintLayout controlsLayout, @NonNull LinearLayout progressLayout,
      @NonNull ImageButton playButton, @NonNull ImageButton previousButton,
      @NonNull ImageView coverImage, @NonNull ConstraintLayout playerLayout,
      @NonNull ImageButton nextButton, @NonNull ImageButton rewindButton,
      @NonNull ImageButton forwardButton, @NonNull TextView durationView, @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.positionView = positionView;
    this.controlsLayout = controlsLayout;
    this.progressLayout = progressLayout;
    this.playButton = playButton;
    this.previousButton = previousButton;
    this.coverImage = coverImage;
    this.playerLayout = playerLayout;
    this.nextButton = nextButton;
    this.rewindButton = rewindButton;
    this.forwardButton = forwardButton;
    this.durationView = durationView;
    this.seekBar = seekBar;
  }

  /**
   * Returns the root as a ConstraintLayout, narrowing the View return type of ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityR2AudiobookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToRoot false, the inflater returns the layout's own root rather than parent, which
   * is the view bind needs. Parent only supplies layout params, and attaching happens in a
   * separate addView call.
   */
  @NonNull
  public static ActivityR2AudiobookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.activityR2Audiobook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityR2AudiobookBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first child that was
    // missing.
    int id;
    // Any break out of this labelled block skips the return and falls through to the error path
    // below.
    missingId: {
      id = ViewIds.audiobookTitleView;
      // findChildViewById searches the views under rootView and gives null when none carries the
      // id.
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.audiobookPositionView;
      TextView positionView = ViewBindings.findChildViewById(rootView, id);
      if (positionView == null) {
        break missingId;
      }

      // The root is reused here rather than looked up. If the root is not a ConstraintLayout, this
      // cast throws ClassCastException instead of the missing-id error.
      ConstraintLayout controlsLayout = (ConstraintLayout) rootView;

      id = ViewIds.audiobookProgressLayout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = ViewIds.playButton;
      ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = ViewIds.previousButton;
      ImageButton previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      // The cover image is found under the generic image id, not an audiobook-specific one.
      id = ViewIds.image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ViewIds.playerLayout;
      ConstraintLayout playerLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerLayout == null) {
        break missingId;
      }

      id = ViewIds.nextButton;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = ViewIds.rewindButton;
      ImageButton rewindButton = ViewBindings.findChildViewById(rootView, id);
      if (rewindButton == null) {
        break missingId;
      }

      id = ViewIds.forwardButton;
      ImageButton forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = ViewIds.audiobookDurationView;
      TextView durationView = ViewBindings.findChildViewById(rootView, id);
      if (durationView == null) {
        break missingId;
      }

      id = ViewIds.audiobookSeekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // controlsLayout appears twice because it fills both the private root and the public
      // controlsLayout field.
      return new ActivityR2AudiobookBinding(controlsLayout, titleView, positionView,
          controlsLayout, progressLayout, playButton, previousButton, coverImage, playerLayout,
          nextButton, rewindButton, forwardButton, durationView, seekBar);
    }
    // Example: if every lookup up to previousButton succeeds and no view has ViewIds.image, id
    // still equals ViewIds.image here, so the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
