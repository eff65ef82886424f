/*
 * Binds a RelativeLayout-rooted locker layout that holds a progressBar, exposing the root also as
 * lockerViewWhite. Its bind body matches ProgressLockerViewWhiteBinding's apart from the returned
 * type; only the layout passed to the inflater differs. bind casts the root and finds the progress
 * bar by ID, and a missing bar raises a NullPointerException with its resource name.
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

public final class ProgressLockerViewWhiteBigBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same view as rootView, typed as RelativeLayout.
   */
  @NonNull
  public final RelativeLayout lockerViewWhite;

  @NonNull
  public final ProgressBar progressBar;

  private ProgressLockerViewWhiteBigBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout lockerViewWhite, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.lockerViewWhite = lockerViewWhite;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressLockerViewWhiteBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressLockerViewWhiteBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, shapes the root's LayoutParams even if attachToParent is false.
    View root = inflater.inflate(2131624760, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressLockerViewWhiteBigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting before any ID is set means a root of another type fails with ClassCastException
      // rather than with a missing-view message.
      RelativeLayout lockerViewWhite = (RelativeLayout) rootView;
      id = 2131430222;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ProgressLockerViewWhiteBigBinding((RelativeLayout) rootView, lockerViewWhite,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
