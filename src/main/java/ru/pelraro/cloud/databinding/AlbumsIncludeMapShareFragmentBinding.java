/*
 * Holds just the root view of the layout it inflates, with no child lookups, so getRoot is its
 * only accessor. Both inflate overloads end in bind. The one-argument form inflates without a
 * parent and never attaches.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AlbumsIncludeMapShareFragmentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private AlbumsIncludeMapShareFragmentBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumsIncludeMapShareFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumsIncludeMapShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624008, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumsIncludeMapShareFragmentBinding bind(@NonNull View rootView) {
    // This explicit check is the only null guard, since there are no child lookups that would
    // dereference the root. The message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AlbumsIncludeMapShareFragmentBinding(rootView);
  }
}
