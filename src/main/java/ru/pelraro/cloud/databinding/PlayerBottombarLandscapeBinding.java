/*
 * Binds the landscape form of the player bottom bar, inflated directly into a parent that then
 * serves as the binding's root. Compared with the portrait bar's fields, it has an info row, a
 * previous button and a volume container and button, and it types controls as a RelativeLayout.
 * inflate attaches the layout to the parent and calls bind on it. bind looks up twelve views in a
 * fixed order and throws, naming the ID, at the first one that is absent.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ru.pelraro.cloud.R;

public final class PlayerBottombarLandscapeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final RelativeLayout controls;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView prevButton;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final RelativeLayout volumeContainer;

  @NonNull
  public final ImageView volumeButton;

  private PlayerBottombarLandscapeBinding(@NonNull View rootView, @NonNull ImageView thumbnail,
      @NonNull RelativeLayout controls, @NonNull LinearLayout info, @NonNull ImageView playButton,
      @NonNull TextView titleText, @NonNull ImageView prevButton, @NonNull TextView timeText,
      @NonNull ImageView nextButton, @NonNull TextView durationText, @NonNull SeekBar seekBar,
      @NonNull RelativeLayout volumeContainer, @NonNull ImageView volumeButton) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.controls = controls;
    this.info = info;
    this.playButton = playButton;
    this.titleText = titleText;
    this.prevButton = prevButton;
    this.timeText = timeText;
    this.nextButton = nextButton;
    this.durationText = durationText;
    this.seekBar = seekBar;
    this.volumeContainer = volumeContainer;
    this.volumeButton = volumeButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerBottombarLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit runtime check, since the annotation does not stop a null argument. It throws
    // before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches directly to the parent. The return value is ignored because bind works from the
    // parent.
    inflater.inflate(R.layout.player_bottombar_landscape, parent);
    return bind(parent);
  }

  @NonNull
  public static PlayerBottombarLandscapeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.controls;
      // This is the same controls ID the portrait bar uses, but typed RelativeLayout here. The
      // layout must declare it that way, or the assignment throws ClassCastException.
      RelativeLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.info;
      // info exists only in this landscape binding, so a layout lacking it fails bind at this
      // step.
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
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
      ImageView prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.shuffleButton;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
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

      id = R.id.volumeContainer;
      // volumeContainer is required for bind to succeed, so a layout without it cannot be bound by
      // this class.
      RelativeLayout volumeContainer = ViewBindings.findChildViewById(rootView, id);
      if (volumeContainer == null) {
        break missingId;
      }

      id = R.id.repeatButton;
      ImageView volumeButton = ViewBindings.findChildViewById(rootView, id);
      if (volumeButton == null) {
        break missingId;
      }

      // All twelve views were found. rootView is stored uncast, matching the View type that
      // getRoot() returns.
      return new PlayerBottombarLandscapeBinding(rootView, thumbnail, controls, info, playButton,
          titleText, prevButton, timeText, nextButton, durationText, seekBar, volumeContainer,
          volumeButton);
    }
    // This is the resource name of the last ID tried, which is the first missing one in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
