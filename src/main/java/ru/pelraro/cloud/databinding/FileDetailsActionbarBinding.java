/*
 * Wraps the file_details_actionbar layout, which exposes only its RelativeLayout root: inflate
 * builds the tree and bind checks and casts that root.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ru.pelraro.cloud.R;

public final class FileDetailsActionbarBinding implements ViewBinding {
  private final RelativeLayout rootView;

  private FileDetailsActionbarBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FileDetailsActionbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FileDetailsActionbarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.file_details_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FileDetailsActionbarBinding bind(View rootView) {
    // With no child lookups, this check is what turns a null root into a NullPointerException with
    // the message rootView. Without it, casting null would pass null on into the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root of another type fails here with ClassCastException.
    return new FileDetailsActionbarBinding((RelativeLayout) rootView);
  }
}
