/*
 * Binds the settings_section_info_plate_item layout, a ConstraintLayout holding a start icon, a
 * title, an end icon, an action button and a subtitle. inflate creates the tree and passes its
 * root to bind, which finds the five children by id in a fixed order and builds the binding once
 * all are found. The root itself is exposed twice, through getRoot and through the public
 * container field.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;

public final class SettingsSectionInfoPlateItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconEnd;

  /**
   * Same object as rootView, because bind casts the root rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView subtitleText;

  private SettingsSectionInfoPlateItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconStart, @NonNull TextView titleText, @NonNull ImageView iconEnd,
      @NonNull ConstraintLayout container, @NonNull Button actionButton,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.iconStart = iconStart;
    this.titleText = titleText;
    this.iconEnd = iconEnd;
    this.container = container;
    this.actionButton = actionButton;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsSectionInfoPlateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsSectionInfoPlateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The layout's root is what bind receives, and
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.settings_section_info_plate_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsSectionInfoPlateItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The start icon is found under the plateIcon id, not an iconStart id. Renaming either the
      // field or the layout id must keep this mapping.
      id = R.id.plateIcon;
      ImageView iconStart = ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.iconEnd;
      ImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
      if (iconEnd == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a ConstraintLayout fails with
      // ClassCastException only after the two icons and the title were found. A missing action
      // button or subtitle is reported after this cast.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new SettingsSectionInfoPlateItemBinding((ConstraintLayout) rootView, iconStart,
          titleText, iconEnd, container, actionButton, subtitleText);
    }
    // id holds the last id tried, so a layout without the action button reports actionButton even
    // if subtitleText is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
