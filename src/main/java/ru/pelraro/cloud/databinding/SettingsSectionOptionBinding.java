package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;

/**
 * Binds settings_section_option; container is the root ConstraintLayout and the other fields map
 * to option-prefixed ids.
 */
public final class SettingsSectionOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconEnd;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView valueText;

  private SettingsSectionOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconStart, @NonNull TextView titleText, @NonNull ImageView iconEnd,
      @NonNull ConstraintLayout container, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.iconStart = iconStart;
    this.titleText = titleText;
    this.iconEnd = iconEnd;
    this.container = container;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsSectionOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsSectionOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attaching is done separately so layout params still come from parent.
    View root = inflater.inflate(R.layout.settings_section_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsSectionOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.optionIcon;
      ImageView iconStart = ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      id = R.id.optionTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.optionEndIcon;
      ImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
      if (iconEnd == null) {
        break missingId;
      }

      // The container cast comes after three lookups, so a non-ConstraintLayout root fails only if
      // they all succeed.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new SettingsSectionOptionBinding((ConstraintLayout) rootView, iconStart, titleText,
          iconEnd, container, valueText);
    }
    // Reports the first missing id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
