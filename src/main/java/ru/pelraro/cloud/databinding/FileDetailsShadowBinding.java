/*
 * Wraps the file_details_shadow layout, whose RelativeLayout root is exposed twice: through
 * getRoot and as shadowLayout. inflate builds the tree, and bind null-checks and casts the root.
 * There are no child lookups, so no view can be reported missing.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ru.pelraro.cloud.R;

public final class FileDetailsShadowBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView.
   */
  public final RelativeLayout shadowLayout;

  private FileDetailsShadowBinding(RelativeLayout rootView,
      RelativeLayout shadowLayout) {
    this.rootView = rootView;
    this.shadowLayout = shadowLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FileDetailsShadowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FileDetailsShadowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.file_details_shadow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FileDetailsShadowBinding bind(View rootView) {
    // Needed because casting null would otherwise give a binding whose fields are all null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RelativeLayout shadowLayout = (RelativeLayout) rootView;

    return new FileDetailsShadowBinding((RelativeLayout) rootView, shadowLayout);
  }
}
