/*
 * Wraps the my_documents_error layout, whose only bound view is its RelativeLayout root. bind
 * performs no child lookups and just checks and casts the root. MyDocumetsItemBinding uses bind
 * for its nested error layout.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.pelraro.cloud.R;

public final class MyDocumentsErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private MyDocumentsErrorBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyDocumentsErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyDocumentsErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_documents_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyDocumentsErrorBinding bind(@NonNull View rootView) {
    // With no lookups to fail, this check is the only guard. Casting null would succeed, so
    // without it a null root would be stored and getRoot() would return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException. That includes the error view passed in
    // by MyDocumetsItemBinding.bind.
    return new MyDocumentsErrorBinding((RelativeLayout) rootView);
  }
}
