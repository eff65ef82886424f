/*
 * Binds the grid header layout, a FrameLayout root with left and right Buttons. bind checks the
 * left button first, then the right, and fails on the first one that is absent. The root is stored
 * twice, as the private root and as the public container. Both inflate overloads end in bind, so
 * every path gets the same checks.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class AwesomesGridHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * The same object as root, with no separate lookup, so it is present whenever bind succeeds.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Button leftButton;

  @NonNull
  public final Button rightButton;

  private AwesomesGridHeaderBinding(@NonNull FrameLayout root, @NonNull FrameLayout container,
      @NonNull Button leftButton, @NonNull Button rightButton) {
    this.root = root;
    this.container = container;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static AwesomesGridHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AwesomesGridHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching. If attachToParent is true, parent must be
    // non-null because the addView below needs it.
    View root = inflater.inflate(R.layout.awesomes_grid_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AwesomesGridHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException before either button is checked.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.awesomes_grid_header_left_button;
      Button leftButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.awesomes_grid_header_right_button;
      Button rightButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      return new AwesomesGridHeaderBinding((FrameLayout) rootView, container, leftButton,
          rightButton);
    }
    // If both buttons are missing, only the left button id is reported, because that lookup breaks
    // out first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
