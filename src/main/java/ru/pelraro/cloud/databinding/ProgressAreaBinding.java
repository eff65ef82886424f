/*
 * Binds a RelativeLayout-rooted progress area, holding its progressBar and the root under the name
 * progressArea. bind looks up the progress bar, then casts the root. It either returns the binding
 * or throws a NullPointerException naming the progress bar's missing ID.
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

public final class ProgressAreaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Refers to the same view as rootView; no separate lookup produces it.
   */
  @NonNull
  public final RelativeLayout progressArea;

  private ProgressAreaBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout progressArea) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressArea = progressArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the caller's attachToParent alone decides whether parent.addView runs,
    // and that call then needs a non-null parent.
    View root = inflater.inflate(2131624754, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressAreaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131430219;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Unlike the locker bindings, the root cast here comes after the lookup, so a missing
      // progress bar is reported before the root type is checked.
      RelativeLayout progressArea = (RelativeLayout) rootView;

      return new ProgressAreaBinding((RelativeLayout) rootView, progressBar, progressArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
