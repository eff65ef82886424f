/*
 * Binds the views of the cloud_error_area_v2 layout, which is inflated directly into a parent the
 * caller supplies rather than under a root of its own. inflate requires that parent, attaches the
 * layout's content to it, and binds against the parent, so getRoot() returns the parent. bind
 * checks five views in order and throws a NullPointerException naming the first id it cannot find.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.views.FitsSystemWindowsFrameLayout;

public final class CloudErrorAreaV2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FitsSystemWindowsFrameLayout frameLayout;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final TextView titleText;

  private CloudErrorAreaV2Binding(@NonNull View rootView, @NonNull TextView titleText,
      @NonNull FitsSystemWindowsFrameLayout frameLayout, @NonNull TextView textSecond,
      @NonNull ImageView image, @NonNull TextView textThird) {
    this.rootView = rootView;
    this.image = image;
    this.frameLayout = frameLayout;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudErrorAreaV2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this explicit check is what stops a
    // null parent; it fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.cloud_error_area_v2, parent);
    // Binding against parent means getRoot() returns parent itself, not a view created from the
    // layout.
    return bind(parent);
  }

  @NonNull
  public static CloudErrorAreaV2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.error_container;
      // frameLayout is looked up by error_container, not by an id that matches the field name.
      FitsSystemWindowsFrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.error_first_text;
      // Field and id names are offset: textSecond comes from error_first_text, and textThird from
      // error_second_text.
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.error_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.error_second_text;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      return new CloudErrorAreaV2Binding(rootView, titleText, frameLayout, textSecond, image,
          textThird);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
