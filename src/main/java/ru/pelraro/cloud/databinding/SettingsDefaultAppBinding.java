/*
 * Wraps the settings_default_app layout, whose root is a RelativeLayout holding a start icon, an
 * end icon, a title and a subtitle. inflate builds the views and passes the root to bind, which
 * finds the four children in order and builds the binding only after all are found. Unlike the
 * FrameLayout bindings in this package, the root is kept only as rootView, with no separate public
 * field.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.R;

public final class SettingsDefaultAppBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconEnd;

  @NonNull
  public final TextView subtitleText;

  private SettingsDefaultAppBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconStart, @NonNull TextView titleText, @NonNull ImageView iconEnd,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.iconStart = iconStart;
    this.titleText = titleText;
    this.iconEnd = iconEnd;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsDefaultAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsDefaultAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params only, and bind receives the layout's root either way.
    // attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.settings_default_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsDefaultAppBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, after a break, it names the missing child. A
    // layout lacking both icons reports iconStart because it is checked first.
    missingId: {
      id = R.id.iconStart;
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

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all lookups succeed, so a missing child is
      // reported before a wrong root type.
      return new SettingsDefaultAppBinding((RelativeLayout) rootView, iconStart, titleText, iconEnd,
          subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
