/*
 * Wraps the sidebar_new_billing_item layout, a ConstraintLayout root with an action button, a
 * description text view and a CircleProgressBarNew progress view. inflate builds the view tree and
 * passes it to bind. bind looks up the three children by ID and returns the binding only when all
 * exist. A lookup that returns null breaks out of the labeled block, and the method throws, naming
 * the resource of the ID that failed.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.CircleProgressBarNew;

public final class SidebarNewBillingItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button actionButton;

  public final TextView descriptionView;

  public final CircleProgressBarNew progressView;

  private SidebarNewBillingItemBinding(ConstraintLayout rootView,
      Button actionButton, TextView descriptionView,
      CircleProgressBarNew progressView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.descriptionView = descriptionView;
    this.progressView = progressView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SidebarNewBillingItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SidebarNewBillingItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sidebar_new_billing_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SidebarNewBillingItemBinding bind(View rootView) {
    // id holds the view being looked up, so a miss reports its resource name.
    int id;
    missingId: {
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.progressView;
      // findChildViewById is generic, so its result is cast to CircleProgressBarNew at this
      // assignment. A view of another type under this ID fails here with ClassCastException.
      CircleProgressBarNew progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      return new SidebarNewBillingItemBinding((ConstraintLayout) rootView, actionButton,
          descriptionView, progressView);
    }
    // getResourceName gives the full name of the failed ID. For example, it ends in
    // id/progressView when only that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
