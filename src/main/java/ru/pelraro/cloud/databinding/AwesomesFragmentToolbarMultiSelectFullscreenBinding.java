/*
 * Binds the awesomes_fragment_toolbar_multi_select_fullscreen layout, a ConstraintLayout with a
 * left and a right button. AwesomesFragmentBinding.bind applies bind here to its included
 * multi-select toolbar, and inflate can create the layout separately.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class AwesomesFragmentToolbarMultiSelectFullscreenBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Found under the ID ending _left; both buttons have type Button, so only the ID tells them
   * apart.
   */
  public final Button leftButton;

  public final Button rightButton;

  private AwesomesFragmentToolbarMultiSelectFullscreenBinding(ConstraintLayout rootView,
      Button leftButton, Button rightButton) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AwesomesFragmentToolbarMultiSelectFullscreenBinding inflate(
      LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from one and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  public static AwesomesFragmentToolbarMultiSelectFullscreenBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent may be null when attachToParent is false; otherwise addView needs it to be
    // non-null.
    View root = inflater.inflate(R.layout.awesomes_fragment_toolbar_multi_select_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AwesomesFragmentToolbarMultiSelectFullscreenBinding bind(View rootView) {
    int id;
    missingId: {
      // Left is checked first, so if both buttons are missing the error names the left one.
      id = R.id.awesomes_toolbar_multi_select_fullscreen_left;
      Button leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.awesomes_toolbar_multi_select_fullscreen_right;
      Button rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both buttons are found; a root of another
      // type then throws ClassCastException.
      return new AwesomesFragmentToolbarMultiSelectFullscreenBinding((ConstraintLayout) rootView,
          leftButton, rightButton);
    }
    // id keeps the ID of the button that was not found, and getResourceName turns it into the
    // package:id/entry text of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
