/*
 * Binds the auth_problems_infoblock layout: inflate creates the tree and bind collects the close
 * button and three text views. The root itself is exposed twice, as container and through getRoot.
 * Lookups run in field order and stop at the first absent ID, which is named in the thrown
 * NullPointerException.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class AuthProblemsInfoblockBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * This is the same object that getRoot returns, not a separate child view.
   */
  public final ConstraintLayout container;

  public final ImageView closeButton;

  public final TextView mainText;

  public final TextView moreText;

  public final TextView titleText;

  /**
   * Callers reach this only through bind, which guarantees that every argument is non-null.
   */
  private AuthProblemsInfoblockBinding(ConstraintLayout rootView,
      ConstraintLayout container, ImageView closeButton,
      TextView mainText, TextView moreText, TextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.closeButton = closeButton;
    this.mainText = mainText;
    this.moreText = moreText;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AuthProblemsInfoblockBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AuthProblemsInfoblockBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.auth_problems_infoblock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AuthProblemsInfoblockBinding bind(View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // before a missing child could be reported.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.mainText;
      TextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      // The layout ID is R.id.more while the field is moreText, so a missing view is reported as
      // :id/more.
      id = R.id.more;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new AuthProblemsInfoblockBinding((ConstraintLayout) rootView, container, closeButton,
          mainText, moreText, titleText);
    }
    // id still holds the ID whose lookup returned null, for example R.id.titleText if only the
    // title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
