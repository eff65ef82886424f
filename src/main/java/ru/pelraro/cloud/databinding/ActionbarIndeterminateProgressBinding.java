/*
 * Generated binding that wraps a RelativeLayout root with no child views exposed. bind only checks
 * the root for null and casts it, and inflate feeds it freshly inflated views.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ru.pelraro.cloud.R;

/**
 * A view binding for the {@code R.layout.actionbar_indeterminate_progress} layout.
 */
public final class ActionbarIndeterminateProgressBinding implements ViewBinding {
  private final RelativeLayout rootView;

  private ActionbarIndeterminateProgressBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActionbarIndeterminateProgressBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActionbarIndeterminateProgressBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView means a true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.actionbar_indeterminate_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActionbarIndeterminateProgressBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActionbarIndeterminateProgressBinding((RelativeLayout) rootView);
  }
}
