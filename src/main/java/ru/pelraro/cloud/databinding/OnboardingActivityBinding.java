/*
 * Binds the onboarding_activity layout, a FrameLayout root holding one FragmentContainerView, so a
 * host can reach both the root and the container through typed fields. The inflate overloads
 * inflate the layout and pass the root to bind, which finds R.id.fragment_container or throws
 * NullPointerException naming that id.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;

import ru.pelraro.cloud.R;

public final class OnboardingActivityBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Found by R.id.fragment_container; bind never leaves it null.
   */
  public final FragmentContainerView fragmentContainer;

  private OnboardingActivityBinding(FrameLayout rootView,
      FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static OnboardingActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is then called on it.
   * With false, the root is returned detached for the caller to place.
   */
  public static OnboardingActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboarding_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OnboardingActivityBinding bind(View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new OnboardingActivityBinding((FrameLayout) rootView, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
