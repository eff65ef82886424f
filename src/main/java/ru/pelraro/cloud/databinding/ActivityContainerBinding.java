/*
 * Generated binding for a layout made of one FrameLayout. bind rejects a null root, then stores
 * the same view as both getRoot's result and contentFrame; inflate is the usual path that creates
 * it.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ru.pelraro.cloud.R;

/**
 * A view binding for the {@code R.layout.activity_container} layout.
 */
public final class ActivityContainerBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout contentFrame;

  private ActivityContainerBinding(FrameLayout rootView,
      FrameLayout contentFrame) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityContainerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityContainerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from parent. The manual
    // addView afterwards keeps the return value as the FrameLayout.
    View root = inflater.inflate(R.layout.activity_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityContainerBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityContainerBinding((FrameLayout) rootView,
         (FrameLayout) rootView);
  }
}
