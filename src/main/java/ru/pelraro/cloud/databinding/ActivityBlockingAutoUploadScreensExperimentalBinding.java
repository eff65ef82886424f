/*
 * Generated binding for a CoordinatorLayout screen with an app bar, a toolbar and a content frame.
 * inflate builds the tree and calls bind, which looks up the three children by ID in the order
 * app_bar, content_frame, toolbar. The binding is built only if all three are found. Unlike
 * ActivityBlockingAutoUploadScreensBinding, contentFrame here is a child found by lookup rather
 * than the root itself.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import ru.pelraro.cloud.R;

/**
 * A view binding for the {@code R.layout.activity_blocking_auto_upload_screens_experimental} layout.
 */
public final class ActivityBlockingAutoUploadScreensExperimentalBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBarLayout;

  public final FrameLayout contentFrame;

  public final Toolbar toolbar;

  private ActivityBlockingAutoUploadScreensExperimentalBinding(CoordinatorLayout rootView,
      AppBarLayout appBarLayout, FrameLayout contentFrame,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contentFrame = contentFrame;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityBlockingAutoUploadScreensExperimentalBinding inflate(
      LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  public static ActivityBlockingAutoUploadScreensExperimentalBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_blocking_auto_upload_screens_experimental, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBlockingAutoUploadScreensExperimentalBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks here with id set to that view. For example, a missing toolbar
    // leaves id as R.id.toolbar, which the message then names.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast runs only after every child was found, so a wrong root type surfaces as
      // ClassCastException, not as a missing-view error.
      return new ActivityBlockingAutoUploadScreensExperimentalBinding((CoordinatorLayout) rootView,
          appBarLayout, contentFrame, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
