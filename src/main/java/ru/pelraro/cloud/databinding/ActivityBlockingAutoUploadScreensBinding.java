/*
 * Generated binding whose layout is a single FrameLayout. bind checks the root for null and stores
 * it both as the root and as contentFrame, so the two fields always refer to the same view.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ru.pelraro.cloud.R;

/**
 * A view binding for the {@code R.layout.activity_blocking_auto_upload_screens} layout.
 */
public final class ActivityBlockingAutoUploadScreensBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout contentFrame;

  private ActivityBlockingAutoUploadScreensBinding(FrameLayout rootView,
      FrameLayout contentFrame) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityBlockingAutoUploadScreensBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityBlockingAutoUploadScreensBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_blocking_auto_upload_screens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBlockingAutoUploadScreensBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself serves as the content frame, so no child lookup is done; content added to
    // contentFrame goes straight into the root.
    return new ActivityBlockingAutoUploadScreensBinding((FrameLayout) rootView,
         (FrameLayout) rootView);
  }
}
