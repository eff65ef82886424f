/*
 * Binds the my_documents_progress layout: a RelativeLayout root, also exposed as container,
 * holding a required ProgressBar. inflate builds the tree and bind returns the holder or throws
 * NullPointerException naming progressBar.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class MyDocumentsProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * container refers to the root view itself. bind casts the root once for this field and again
   * for rootView.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ProgressBar progressBar;

  private MyDocumentsProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.container = container;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyDocumentsProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyDocumentsProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the root unattached while using parent for layout parameters.
    // Attaching goes through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.my_documents_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyDocumentsProgressBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    int id;
    missingId: {
      // The cast comes first, so a root of the wrong type throws ClassCastException before the
      // progress bar lookup.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new MyDocumentsProgressBinding((RelativeLayout) rootView, container, progressBar);
    }
    // progressBar is the only required lookup, so id is R.id.progressBar whenever this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
