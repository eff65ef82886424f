/*
 * Binds the on_boarding_title_holder layout, a FrameLayout root with one title text view looked up
 * by R.id.on_boarding_title. The inflate overloads inflate the layout and hand the root to bind.
 * bind builds the binding, or throws NullPointerException naming the id when the title view is
 * missing.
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

public final class OnBoardingTitleHolderBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Found by the id on_boarding_title, so the field name does not follow the id.
   */
  public final TextView titleView;

  private OnBoardingTitleHolderBinding(FrameLayout rootView, TextView titleView) {
    this.rootView = rootView;
    this.titleView = titleView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static OnBoardingTitleHolderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   */
  public static OnBoardingTitleHolderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.on_boarding_title_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OnBoardingTitleHolderBinding bind(View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.on_boarding_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new OnBoardingTitleHolderBinding((FrameLayout) rootView, titleView);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
