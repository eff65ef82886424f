/*
 * Binds the header-buttons layout of a search result to a ConstraintLayout root and two
 * AppCompatImageView children. Both inflate overloads end in bind. Bind looks up
 * ViewIds.firstHeaderButton and then ViewIds.secondHeaderButton, and stops at the first one
 * missing. It then throws NullPointerException naming that id, or builds the binding once both are
 * found. Because of that order, a layout missing both buttons is reported by the first button's
 * id.
 */
package ru.pelraro.cloud.search.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resourceids.LayoutIds;
import resourceids.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SearchResultHeaderButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Found by ViewIds.firstHeaderButton, and never null on a built binding.
   */
  @NonNull
  public final AppCompatImageView firstImageView;

  /**
   * Found by ViewIds.secondHeaderButton, and checked only after the first button was found.
   */
  @NonNull
  public final AppCompatImageView secondImageView;

  private SearchResultHeaderButtonsBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView firstImageView, @NonNull AppCompatImageView secondImageView) {
    this.root = root;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchResultHeaderButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultHeaderButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value the inflated root rather than the parent. The
    // addView below does the attaching on request and needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(LayoutIds.layoutSearchResultHeaderButtons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultHeaderButtonsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Each step first stores its id in id, so the break leaves the exact id that failed for the
      // message below.
      id = ViewIds.firstHeaderButton;
      AppCompatImageView firstImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      // Reached only if the first button was found. Overwriting id here means a failure now
      // reports the second button's id.
      id = ViewIds.secondHeaderButton;
      AppCompatImageView secondImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the view handed in is a ConstraintLayout.
      return new SearchResultHeaderButtonsBinding((ConstraintLayout) rootView, firstImageView,
          secondImageView);
    }
    // Resolves whichever of the two ids was last stored before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
