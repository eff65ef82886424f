package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.R;

/**
 * Binds settings_section_button_item; the root LinearLayout is also the root field.
 */
public final class SettingsSectionButtonItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView titleText;

  private SettingsSectionButtonItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout root, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.root = root;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsSectionButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsSectionButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so params come from parent even when not attaching.
    View root = inflater.inflate(R.layout.settings_section_button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsSectionButtonItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before the lookup, so a non-LinearLayout root fails before any missing-id error.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.subtitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new SettingsSectionButtonItemBinding((LinearLayout) rootView, root, titleText);
    }
    // Names the missing id, here always subtitleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
