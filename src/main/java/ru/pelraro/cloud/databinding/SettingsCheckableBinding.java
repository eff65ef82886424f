/*
 * Holds typed references to the checkbox, title, subtitle and progress views of the
 * settings_checkable layout, so callers avoid repeated lookups. Either inflate overload builds the
 * view tree and hands it to bind, which finds each child by id and builds the instance; callers
 * with an existing view call bind directly. Every reference is final and set once in the private
 * constructor, so an instance exists only when all four children were found.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.R;

public final class SettingsCheckableBinding implements ViewBinding {
  /**
   * Same object as root: bind passes the one FrameLayout for both, and getRoot returns this one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtitleText;

  private SettingsCheckableBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout root,
      @NonNull CheckBox checkBox, @NonNull TextView titleText, @NonNull ProgressBar progressBar,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.root = root;
    this.checkBox = checkBox;
    this.titleText = titleText;
    this.progressBar = progressBar;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsCheckableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsCheckableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the inflater build layout params from parent
    // while still returning the layout's own root, which bind needs. Attaching is then done by
    // hand, and when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.settings_checkable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsCheckableBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that failed, so the
    // exception below names the first missing view. The order of lookups decides which one is
    // reported when several are absent.
    missingId: {
      // The root is taken by cast, not by lookup, and throws ClassCastException if the inflated
      // root is not a FrameLayout.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new SettingsCheckableBinding((FrameLayout) rootView, root, checkBox, titleText,
          progressBar, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
