/*
 * Resolves the views of the this_day_header_layout layout for callers that inflate or bind it.
 * Three views are required: a SimpleDraweeView, a LinearLayout and the title TextView. If any of
 * these is missing, bind throws with that id's resource name. A geo TextView and three Guidelines
 * are looked up too, but they are kept as null when absent. Both inflate overloads end in bind.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class ThisDayHeaderLayoutBinding implements ViewBinding {
  /**
   * Typed as View rather than a concrete layout class, so bind never casts the root and getRoot()
   * offers no layout-specific methods.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView backgroundImage;

  @NonNull
  public final LinearLayout createCollageContainer;

  /**
   * geoText, imageBgBorder, trapezoidLeftBorder and vertical50 can each be null, so every caller
   * must check them before use.
   */
  @Nullable
  public final TextView geoText;

  @Nullable
  public final Guideline imageBgBorder;

  @NonNull
  public final TextView titleText;

  @Nullable
  public final Guideline trapezoidLeftBorder;

  @Nullable
  public final Guideline vertical50;

  /**
   * Takes the nullable views as given and stores them unchanged.
   */
  private ThisDayHeaderLayoutBinding(@NonNull View rootView,
      @NonNull SimpleDraweeView backgroundImage,
      @NonNull LinearLayout createCollageContainer, @Nullable TextView geoText,
      @Nullable Guideline imageBgBorder, @NonNull TextView titleText,
      @Nullable Guideline trapezoidLeftBorder, @Nullable Guideline vertical50) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.createCollageContainer = createCollageContainer;
    this.geoText = geoText;
    this.imageBgBorder = imageBgBorder;
    this.titleText = titleText;
    this.trapezoidLeftBorder = trapezoidLeftBorder;
    this.vertical50 = vertical50;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThisDayHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so parent can still provide layout params, then adds the root when
   * attachToParent is true; a null parent in that case throws NullPointerException.
   */
  @NonNull
  public static ThisDayHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.this_day_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThisDayHeaderLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below;
    // views that only some layout variants contain may be null.
    int id;
    missingId: {
      // The field backgroundImage is found through id backgroundImageView, and titleText through
      // titleTextView, so error messages name those ids rather than the field names.
      id = R.id.backgroundImageView;
      SimpleDraweeView backgroundImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.createCollageContainer;
      LinearLayout createCollageContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (createCollageContainer == null) {
        break missingId;
      }

      // Optional lookups do not assign id, because a null result never breaks out; id keeps the
      // last required id until the next required check.
      TextView geoText = (TextView) ViewBindings.findChildViewById(rootView, R.id.geoTextView);

      Guideline imageBgBorder = (Guideline) ViewBindings.findChildViewById(rootView, R.id.imageBgBorder);

      // Required checks run in the order backgroundImageView, createCollageContainer,
      // titleTextView, so with several missing views the exception names the earliest in that
      // order.
      id = R.id.titleTextView;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      Guideline trapezoidLeftBorder = (Guideline) ViewBindings.findChildViewById(rootView, R.id.trapezoidLeftBorder);

      Guideline vertical50 = (Guideline) ViewBindings.findChildViewById(rootView, R.id.vertical50);

      // Reaching this point means the three required views are non-null; the four optional
      // references may be null in any combination.
      return new ThisDayHeaderLayoutBinding(rootView, backgroundImage, createCollageContainer,
          geoText, imageBgBorder, titleText, trapezoidLeftBorder, vertical50);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
