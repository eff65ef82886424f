/*
 * Binds a RelativeLayout-rooted locker view with one progressBar child, exposing the root both
 * through getRoot and as lockerView. bind casts the root first, then finds the progress bar by ID.
 * If the bar is absent, the NullPointerException carries that ID's resource name.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ProgressLockerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Alias of rootView rather than a separate child.
   */
  @NonNull
  public final RelativeLayout lockerView;

  @NonNull
  public final ProgressBar progressBar;

  private ProgressLockerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout lockerView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.lockerView = lockerView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressLockerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressLockerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource differs from the two white locker bindings, though bind expects the same
    // progress bar ID in all three.
    View root = inflater.inflate(2131624758, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressLockerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      RelativeLayout lockerView = (RelativeLayout) rootView;
      id = 2131430222;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // rootView is cast again for the constructor; both casts act on the same object, so
      // lockerView and getRoot return the same view.
      return new ProgressLockerViewBinding((RelativeLayout) rootView, lockerView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
