/*
 * Wraps the full-screen selection toolbar layout, whose ConstraintLayout root holds a back
 * ImageView and a CheckableImageViewV2 checkbox. Both inflate overloads build the view and hand it
 * to bind, and callers can also pass an existing view to bind directly. bind resolves both
 * children by id and returns the holder, or throws naming the first id it could not find.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.uikit.widget.CheckableImageViewV2;

public final class AwesomesFragmentToolbarSelectFullscreenBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CheckableImageViewV2 checkbox;

  private AwesomesFragmentToolbarSelectFullscreenBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView back, @NonNull CheckableImageViewV2 checkbox) {
    this.root = root;
    this.back = back;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AwesomesFragmentToolbarSelectFullscreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AwesomesFragmentToolbarSelectFullscreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies layout params and the
    // addView below does the attaching. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.awesomes_fragment_toolbar_select_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AwesomesFragmentToolbarSelectFullscreenBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.awesomes_toolbar_select_back;
      ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.awesomes_toolbar_select_checkbox;
      CheckableImageViewV2 checkbox = (CheckableImageViewV2) ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // Assumes the layout's root is a ConstraintLayout; any other root fails here with
      // ClassCastException.
      return new AwesomesFragmentToolbarSelectFullscreenBinding((ConstraintLayout) rootView,
          back, checkbox);
    }
    // id still holds the lookup that failed, e.g. the checkbox id when back was found but checkbox
    // was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
