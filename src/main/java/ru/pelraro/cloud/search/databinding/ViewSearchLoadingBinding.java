/*
 * Wraps the search loading layout, whose root is a single ProgressBar that also fills the
 * progressBar field. The inflate overloads inflate it, optionally attach it and call bind. Bind
 * only checks for null and casts the root.
 */
package ru.pelraro.cloud.search.databinding;

import androidx.viewbinding.ViewBinding;

import app.resourceids.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ViewSearchLoadingBinding implements ViewBinding {
  @NonNull
  private final ProgressBar root;

  /**
   * The same object as root, since bind passes the one cast view to both parameters.
   */
  @NonNull
  public final ProgressBar progressBar;

  private ViewSearchLoadingBinding(@NonNull ProgressBar root, @NonNull ProgressBar progressBar) {
    this.root = root;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return root;
  }

  @NonNull
  public static ViewSearchLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the ProgressBar root because it is not asked to attach. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(LayoutIds.layoutViewSearchLoading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchLoadingBinding bind(@NonNull View rootView) {
    // Throws NullPointerException with the message "rootView" before any cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a ProgressBar.
    ProgressBar progressBar = (ProgressBar) rootView;
    return new ViewSearchLoadingBinding((ProgressBar) rootView, progressBar);
  }
}
