/*
 * Generated view binding: inflate creates the view tree and hands it to bind, which looks up six
 * required child views by ID. The resulting object exposes them as final fields next to the
 * ConstraintLayout root returned by getRoot. Lookups run in a fixed order, and the first missing
 * view stops binding with an exception naming its resource.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;

/**
 * A view binding for the {@code R.layout.about_activity_redesign} layout.
 */
public final class AboutActivityRedesignBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView primaryTextView;

  public final TextView secondaryTextView;

  public final ImageView firstImageView;

  public final Guideline guideline;

  public final RecyclerView recyclerView;

  public final ImageView secondImageView;

  private AboutActivityRedesignBinding(ConstraintLayout rootView,
      TextView primaryTextView, TextView secondaryTextView,
      ImageView firstImageView, Guideline guideline,
      RecyclerView recyclerView, ImageView secondImageView) {
    this.rootView = rootView;
    this.primaryTextView = primaryTextView;
    this.secondaryTextView = secondaryTextView;
    this.firstImageView = firstImageView;
    this.guideline = guideline;
    this.recyclerView = recyclerView;
    this.secondImageView = secondImageView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent layout params and is not attached.
   */
  public static AboutActivityRedesignBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AboutActivityRedesignBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout params. Attachment is done separately with
    // addView, so the returned root is always the inflated view itself. If attachToParent is true
    // and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.about_activity_redesign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AboutActivityRedesignBinding bind(View rootView) {
    // id holds the last ID tried, so after a break it names the view that was missing.
    int id;
    // The labeled block acts as a single failure exit: each null lookup breaks out to the shared
    // error path instead of repeating the throw.
    missingId: {
      id = R.id.primaryTextView;
      TextView primaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (primaryTextView == null) {
        break missingId;
      }

      id = R.id.secondaryTextView;
      TextView secondaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTextView == null) {
        break missingId;
      }

      id = R.id.firstImageView;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.secondImageView;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      return new AboutActivityRedesignBinding((ConstraintLayout) rootView, primaryTextView,
          secondaryTextView, firstImageView, guideline, recyclerView, secondImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups are ordered, so when several views are missing only the first one, e.g.
    // primaryTextView, is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
