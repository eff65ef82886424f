/*
 * Binds a FrameLayout-rooted popup with an image plus popupTitle and popupDescription text views.
 * Either inflate overload builds the view tree and passes its root to bind. bind resolves image,
 * title and description in that order and throws a NullPointerException naming the first ID it
 * cannot find.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PopupAutoUploadBatteryLowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView popupTitle;

  @NonNull
  public final TextView popupDescription;

  /**
   * Private constructor; it stores references only and leaves all checks to bind.
   */
  private PopupAutoUploadBatteryLowBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull TextView popupTitle, @NonNull TextView popupDescription) {
    this.rootView = rootView;
    this.image = image;
    this.popupTitle = popupTitle;
    this.popupDescription = popupDescription;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAutoUploadBatteryLowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAutoUploadBatteryLowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent decides only whether the root is added to parent afterwards; the returned
    // binding's root is the new view in both cases.
    View root = inflater.inflate(2131624728, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAutoUploadBatteryLowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // image uses the same view ID as the image field in PopupAutoLoggedBinding.
      id = 2131427620;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131427646;
      TextView popupTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (popupTitle == null) {
        break missingId;
      }

      id = 2131427647;
      TextView popupDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (popupDescription == null) {
        break missingId;
      }

      // Reached only once all three lookups return non-null, so no field of the binding is ever
      // null.
      return new PopupAutoUploadBatteryLowBinding((FrameLayout) rootView, image, popupTitle,
          popupDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
