/*
 * Binds object_properties_clickable_with_icon: a LinearLayout root with an ImageView and two
 * TextViews. The inflate overloads inflate the layout and delegate to bind. bind resolves the
 * children in order and throws on the first one that is absent. The icon is looked up under
 * R.id.avatarImage, not an icon id, so the layout must use that id for its ImageView.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.pelraro.cloud.R;

public final class ObjectPropertiesClickableWithIconBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Filled from the child with id avatarImage.
   */
  public final ImageView iconImage;

  public final TextView subtitleText;

  public final TextView titleText;

  private ObjectPropertiesClickableWithIconBinding(LinearLayout rootView,
      ImageView iconImage, TextView subtitleText, TextView titleText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a binding whose root has no parent; attaching is up to the caller.
   */
  public static ObjectPropertiesClickableWithIconBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ObjectPropertiesClickableWithIconBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root, which bind casts; attaching is done below
    // with addView.
    View root = inflater.inflate(R.layout.object_properties_clickable_with_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ObjectPropertiesClickableWithIconBinding bind(View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    // Lookup order is avatarImage, subtitleText, titleText. A failure at any step leaves that
    // step's id for the message, and later steps do not run. For example, a missing subtitleText
    // gives a message naming subtitleText, and titleText is never looked up.
    missingId: {
      id = R.id.avatarImage;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all three children are found, so a missing child is
      // reported first.
      return new ObjectPropertiesClickableWithIconBinding((LinearLayout) rootView, iconImage,
          subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
