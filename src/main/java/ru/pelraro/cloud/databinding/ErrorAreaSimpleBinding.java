/*
 * Exposes the child views of an inflated layout whose root is a SimpleErrorAreaView as typed final
 * fields. The inflate overloads build the view tree and hand its root to bind. bind requires four
 * children found by id and cast to the field types. It returns a binding only if all four are
 * present, and otherwise throws a NullPointerException naming the first missing id.
 */
package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.pelraro.cloud.ui.widget.SimpleErrorAreaView;

public final class ErrorAreaSimpleBinding implements ViewBinding {
  @NonNull
  private final SimpleErrorAreaView rootView;

  /**
   * Same object as rootView; bind casts the root into it rather than looking up a child.
   */
  @NonNull
  public final SimpleErrorAreaView errorArea;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView footer;

  private ErrorAreaSimpleBinding(@NonNull SimpleErrorAreaView rootView,
      @NonNull SimpleErrorAreaView errorArea, @NonNull ImageView image,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull TextView footer) {
    this.rootView = rootView;
    this.errorArea = errorArea;
    this.image = image;
    this.subtitle = subtitle;
    this.title = title;
    this.footer = footer;
  }

  @Override
  @NonNull
  public SimpleErrorAreaView getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorAreaSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorAreaSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root is what gets bound; a true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(2131624274, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorAreaSimpleBinding bind(@NonNull View rootView) {
    // A root of any type other than SimpleErrorAreaView fails here with ClassCastException, before
    // any child lookup.
    SimpleErrorAreaView errorArea = (SimpleErrorAreaView) rootView;

    int id;
    // Lookups run in ascending id order: footer, image, subtitle, title. That order decides which
    // id the exception names when several are missing.
    missingId: {
      id = 2131428729;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = 2131428730;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131428731;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131428732;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ErrorAreaSimpleBinding((SimpleErrorAreaView) rootView, errorArea, image, subtitle,
          title, footer);
    }
    // Reached only when a lookup broke out, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
