/*
 * Binds the this_day_suggest_block_layout layout, rooted in a CardView, to two TextViews, a
 * SimpleDraweeView and a plain separator View. bind resolves all four views as required children
 * in a fixed order and throws a NullPointerException naming the first missing id. Both inflate
 * overloads end in bind, so each instance has all four views present.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class ThisDaySuggestBlockLayoutBinding implements ViewBinding {
  /**
   * Typed as CardView, so bind casts the root and throws ClassCastException if the layout's root
   * is of another type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final TextView main;

  /**
   * Declared as plain View, so bind takes it without a cast and any view type with this id
   * satisfies the check.
   */
  @NonNull
  public final View separator;

  private ThisDaySuggestBlockLayoutBinding(@NonNull CardView rootView,
      @NonNull TextView description, @NonNull SimpleDraweeView image, @NonNull TextView main,
      @NonNull View separator) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.main = main;
    this.separator = separator;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ThisDaySuggestBlockLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that parent supplies layout params, then adds the root when
   * attachToParent is true; that case needs a non-null parent or addView throws
   * NullPointerException.
   */
  @NonNull
  public static ThisDaySuggestBlockLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.this_day_suggest_block_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in the order description, image, main, separator, so when several are missing the
   * message names the earliest in that order.
   */
  @NonNull
  public static ThisDaySuggestBlockLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.main;
      TextView main = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new ThisDaySuggestBlockLayoutBinding((CardView) rootView, description, image, main,
          separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
