/*
 * Binds the grid-file shimmer layout to a LinearLayout root and three placeholder Views. Bind
 * looks up ViewIds.gridFirstPlaceholder, gridSecondPlaceholder and gridThirdPlaceholder in that
 * order, storing each id before its lookup. On the first miss it breaks out and throws
 * NullPointerException naming that id; otherwise it builds the binding with all three. The inflate
 * overloads inflate the layout, optionally attach it and call bind.
 */
package ru.pelraro.cloud.search.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resourceids.LayoutIds;
import resourceids.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ShimmerGridFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Found by ViewIds.gridFirstPlaceholder and kept as a plain View.
   */
  @NonNull
  public final View firstView;

  /**
   * Found by ViewIds.gridSecondPlaceholder and looked up only after the first was found.
   */
  @NonNull
  public final View secondView;

  /**
   * Found by ViewIds.gridThirdPlaceholder and looked up last.
   */
  @NonNull
  public final View thirdView;

  private ShimmerGridFileBinding(@NonNull LinearLayout root, @NonNull View firstView,
      @NonNull View secondView, @NonNull View thirdView) {
    this.root = root;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShimmerGridFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerGridFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Telling the inflater not to attach makes it return the layout root. The manual addView needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.layoutShimmerGridFile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerGridFileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Because of the lookup order, a layout missing the second and third placeholders reports
      // only the second.
      id = ViewIds.gridFirstPlaceholder;
      // No cast, so any view type with this id passes.
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = ViewIds.gridSecondPlaceholder;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      id = ViewIds.gridThirdPlaceholder;
      View thirdView = ViewBindings.findChildViewById(rootView, id);
      if (thirdView == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a LinearLayout.
      return new ShimmerGridFileBinding((LinearLayout) rootView, firstView, secondView, thirdView);
    }
    // Resolves the id of the placeholder whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
