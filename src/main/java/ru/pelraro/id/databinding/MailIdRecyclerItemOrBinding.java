/*
 * Wraps a layout whose only bound view is its FrameLayout root, with no child lookups. The two
 * inflate methods create that root and pass it to bind, which only checks the root for null and
 * casts it.
 */
package ru.pelraro.id.databinding;

import androidx.viewbinding.ViewBinding;

import app.res.ids2.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MailIdRecyclerItemOrBinding implements ViewBinding {
  private final FrameLayout rootView;

  private MailIdRecyclerItemOrBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailIdRecyclerItemOrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailIdRecyclerItemOrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.recyclerItemOr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailIdRecyclerItemOrBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast, since casting null succeeds, and the
    // binding would hold a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MailIdRecyclerItemOrBinding((FrameLayout) rootView);
  }
}
