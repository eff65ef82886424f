/*
 * Wraps the backend problem result layout, whose root must be a LinearLayout and from which no
 * child views are bound. inflate builds the tree and delegates to bind, which only checks and
 * casts the root.
 */
package ru.pelraro.cloud.search.databinding;

import androidx.viewbinding.ViewBinding;

import app.resourceids.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SearchBackendProblemResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SearchBackendProblemResultBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBackendProblemResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, then attaches manually. attachToParent true requires a
   * non-null parent.
   */
  @NonNull
  public static SearchBackendProblemResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.search_backend_problem_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBackendProblemResultBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, and casting null does not throw. A null root is
    // therefore caught here and reported as a NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SearchBackendProblemResultBinding((LinearLayout) rootView);
  }
}
