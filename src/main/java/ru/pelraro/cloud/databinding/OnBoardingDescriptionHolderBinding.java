/*
 * Binds the on_boarding_description_holder layout, a FrameLayout root with one description text
 * view. The inflate overloads build the view tree and defer to bind, which looks up
 * R.id.description_view and throws NullPointerException with the resource name when it is absent.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.pelraro.cloud.R;

public final class OnBoardingDescriptionHolderBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView descriptionView;

  private OnBoardingDescriptionHolderBinding(FrameLayout rootView, TextView descriptionView) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static OnBoardingDescriptionHolderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so the single addView below is the only attach, while
   * parent is still passed so that its layout params apply. parent must be non-null when
   * attachToParent is true.
   */
  public static OnBoardingDescriptionHolderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.on_boarding_description_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OnBoardingDescriptionHolderBinding bind(View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.description_view;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new OnBoardingDescriptionHolderBinding((FrameLayout) rootView, descriptionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
