/*
 * Binds the settings_invisible_list_item layout, which exposes no child views: the binding only
 * carries its LinearLayout root. bind does no id lookups, so it cannot fail on missing children.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.R;

public final class SettingsInvisibleListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SettingsInvisibleListItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsInvisibleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsInvisibleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_invisible_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsInvisibleListItemBinding bind(@NonNull View rootView) {
    // The explicit null check turns a null argument into a NullPointerException with the message
    // rootView, ahead of the cast. A root that is not a LinearLayout fails with ClassCastException
    // instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SettingsInvisibleListItemBinding((LinearLayout) rootView);
  }
}
