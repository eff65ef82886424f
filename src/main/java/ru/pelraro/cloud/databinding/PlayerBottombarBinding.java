/*
 * Binds the player's bottom bar, whose layout is inflated straight into a caller's parent rather
 * than under a root of its own. The parent therefore becomes the binding's root, and bind searches
 * it for the thumbnail, control row, buttons, time and duration texts and seek bar. The only
 * inflate overload takes a required parent. Any missing view stops binding with an exception
 * naming its ID.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ru.pelraro.cloud.R;

public final class PlayerBottombarBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever parent the layout was inflated into, not a view the
   * layout declares.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final LinearLayout controls;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ImageView shuffleButton;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageView repeatButton;

  private PlayerBottombarBinding(@NonNull View rootView, @NonNull ImageView thumbnail,
      @NonNull LinearLayout controls, @NonNull ImageView playButton, @NonNull TextView titleText,
      @NonNull ImageView nextButton, @NonNull TextView timeText, @NonNull ImageView shuffleButton,
      @NonNull TextView durationText, @NonNull SeekBar seekBar, @NonNull ImageView repeatButton) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.controls = controls;
    this.playButton = playButton;
    this.titleText = titleText;
    this.nextButton = nextButton;
    this.timeText = timeText;
    this.shuffleButton = shuffleButton;
    this.durationText = durationText;
    this.seekBar = seekBar;
    this.repeatButton = repeatButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerBottombarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null argument at run time. This check throws with the
    // parameter name before the inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated views to it, so they
    // become children of the parent. The returned view is not used.
    inflater.inflate(R.layout.player_bottombar, parent);
    // bind is given the parent, which is why getRoot() on the result returns the caller's
    // container.
    return bind(parent);
  }

  @NonNull
  public static PlayerBottombarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ten views are looked up in declared order, and the first null one sets which ID the
      // error names. For example, with seekBar and repeatButton both missing, only seekBar is
      // reported.
      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.controls;
      // controls is typed LinearLayout here, so a view under this ID of any other class throws
      // ClassCastException instead of the missing-ID error.
      LinearLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.shuffleButton;
      ImageView shuffleButton = ViewBindings.findChildViewById(rootView, id);
      if (shuffleButton == null) {
        break missingId;
      }

      id = R.id.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.repeatButton;
      ImageView repeatButton = ViewBindings.findChildViewById(rootView, id);
      if (repeatButton == null) {
        break missingId;
      }

      // rootView is not cast here, unlike in the standalone bindings, so any View can serve as the
      // root.
      return new PlayerBottombarBinding(rootView, thumbnail, controls, playButton, titleText,
          nextButton, timeText, shuffleButton, durationText, seekBar, repeatButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
