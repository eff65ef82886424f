/*
 * Gives typed access to the views of the ads_will_appear_bottom_sheet_fragment layout: a
 * ScrollView root holding two TextViews, two ImageViews and an AppCompatButton. Inflation runs
 * through inflate into bind. bind looks each view up by id in a fixed order and either returns a
 * binding holding all of them or throws a NullPointerException naming the first id it could not
 * find.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class AdsWillAppearBottomSheetFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView separator;

  @NonNull
  public final AppCompatButton showTariffsButton;

  @NonNull
  public final TextView title;

  private AdsWillAppearBottomSheetFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextView description, @NonNull ImageView image, @NonNull ImageView separator,
      @NonNull AppCompatButton showTariffsButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.separator = separator;
    this.showTariffsButton = showTariffsButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Leaves the inflated root detached and without parent-derived layout params; the caller
   * attaches it.
   */
  @NonNull
  public static AdsWillAppearBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsWillAppearBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ads_will_appear_bottom_sheet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsWillAppearBottomSheetFragmentBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    // Lookups run description, image, separator, show_tariffs_btn, title. If both image and title
    // are missing, the exception names image, because the block is left at the first null.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.separator;
      ImageView separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The field is named showTariffsButton while the layout id is show_tariffs_btn, so searching
      // the layout for the field name will not find it.
      id = R.id.show_tariffs_btn;
      AppCompatButton showTariffsButton = ViewBindings.findChildViewById(rootView, id);
      if (showTariffsButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AdsWillAppearBottomSheetFragmentBinding((ScrollView) rootView, description, image,
          separator, showTariffsButton, title);
    }
    // Reached only through a break, so id holds the id of the view that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
