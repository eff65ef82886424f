/*
 * Binds offer_fail_detail, a ConstraintLayout with a message TextView and a title TextView. The
 * inflate overloads inflate the layout and delegate to bind. bind finds tvMessage first and
 * tvTitle second, and throws naming the first one that is absent. On success both text views are
 * exposed as final fields beside the root.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;

public final class OfferFailDetailBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Filled from the child with id tvMessage.
   */
  public final TextView messageText;

  /**
   * Filled from the child with id tvTitle.
   */
  public final TextView titleText;

  private OfferFailDetailBinding(ConstraintLayout rootView, TextView messageText,
      TextView titleText) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static OfferFailDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OfferFailDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the inflated root, not the parent; attaching happens below.
    View root = inflater.inflate(R.layout.offer_fail_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OfferFailDetailBinding bind(View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    // The message view is looked up before the title. If both are missing, the error names
    // tvMessage only, because the break comes before tvTitle is tried.
    missingId: {
      id = R.id.tvMessage;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs after both lookups succeed.
      return new OfferFailDetailBinding((ConstraintLayout) rootView, messageText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
