/*
 * Binds one grid cell: a CheckableCardView root holding a checkbox inside its own FrameLayout
 * container, a square drawee image, a second CheckableImageViewV2 over the image, and a main
 * ImageView. bind resolves the five children in a fixed order and stops at the first missing one.
 * inflate routes through bind, so any instance has all five fields set.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.SquareSimpleDraweeView;
import ru.pelraro.cloud.uikit.widget.CheckableCardView;
import ru.pelraro.cloud.uikit.widget.CheckableImageViewV2;

public final class AwesomesGridItemBinding implements ViewBinding {
  /**
   * getRoot returns this typed as CheckableCardView, so callers need no cast to use the card's own
   * type.
   */
  @NonNull
  private final CheckableCardView root;

  /**
   * checkbox and imageSelector share a type; bind tells them apart only by their ids.
   */
  @NonNull
  public final CheckableImageViewV2 checkbox;

  /**
   * Looked up by its own id, separately from checkbox, so both must carry an id in the layout for
   * bind to succeed.
   */
  @NonNull
  public final FrameLayout checkboxContainer;

  @NonNull
  public final SquareSimpleDraweeView image;

  @NonNull
  public final CheckableImageViewV2 imageSelector;

  @NonNull
  public final ImageView main;

  private AwesomesGridItemBinding(@NonNull CheckableCardView root,
      @NonNull CheckableImageViewV2 checkbox, @NonNull FrameLayout checkboxContainer,
      @NonNull SquareSimpleDraweeView image, @NonNull CheckableImageViewV2 imageSelector,
      @NonNull ImageView main) {
    this.root = root;
    this.checkbox = checkbox;
    this.checkboxContainer = checkboxContainer;
    this.image = image;
    this.imageSelector = imageSelector;
    this.main = main;
  }

  @Override
  @NonNull
  public CheckableCardView getRoot() {
    return root;
  }

  @NonNull
  public static AwesomesGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AwesomesGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. A true attachToParent needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.awesomes_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AwesomesGridItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookup order is checkbox, container, image, selector, main, and that order decides which
      // id the error names when several are absent.
      id = R.id.awesomes_grid_item_checkbox;
      CheckableImageViewV2 checkbox = (CheckableImageViewV2) ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.awesomes_grid_item_checkbox_container;
      FrameLayout checkboxContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (checkboxContainer == null) {
        break missingId;
      }

      id = R.id.awesomes_grid_item_image;
      SquareSimpleDraweeView image = (SquareSimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.awesomes_grid_item_image_selector;
      CheckableImageViewV2 imageSelector = (CheckableImageViewV2) ViewBindings.findChildViewById(rootView, id);
      if (imageSelector == null) {
        break missingId;
      }

      id = R.id.awesomes_grid_item_main;
      ImageView main = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the card view is not the layout's root type.
      return new AwesomesGridItemBinding((CheckableCardView) rootView, checkbox, checkboxContainer,
          image, imageSelector, main);
    }
    // id keeps the value set before the failed lookup. With image and main both absent, this names
    // the image id, since main is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
