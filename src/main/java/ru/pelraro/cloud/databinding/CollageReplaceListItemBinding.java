/*
 * Binds the views of the collage_replace_list_item layout, whose root is a SquareConstraintLayout,
 * to typed fields. Both inflate overloads inflate the layout and hand its root to bind. bind looks
 * up two SquareSimpleDraweeView children and the checkbox view in a fixed order. It stops with a
 * NullPointerException naming the first view that is absent.
 */
package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.stories.ui.views.SquareConstraintLayout;
import ru.pelraro.cloud.ui.widget.SquareSimpleDraweeView;

public final class CollageReplaceListItemBinding implements ViewBinding {
  private final SquareConstraintLayout rootView;

  @NonNull
  public final android.view.View checkboxView;

  public final SquareSimpleDraweeView imageView;

  public final SquareSimpleDraweeView photoView;

  private CollageReplaceListItemBinding(SquareConstraintLayout rootView, SquareSimpleDraweeView imageView,
      SquareSimpleDraweeView photoView, @NonNull android.view.View checkboxView) {
    this.rootView = rootView;
    this.checkboxView = checkboxView;
    this.imageView = imageView;
    this.photoView = photoView;
  }

  @Override
  public SquareConstraintLayout getRoot() {
    return rootView;
  }

  public static CollageReplaceListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CollageReplaceListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and adds the root to parent only when asked, so the returned binding's
    // root is always the item view.
    View root = inflater.inflate(R.layout.collage_replace_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CollageReplaceListItemBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      SquareSimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, 2131427912);
      if (imageView == null) {
        id = 2131427912;
        break missingId;
      }

      // Checked only after imageView is found, so when both are missing the message names the
      // image view's id.
      SquareSimpleDraweeView photoView = ViewBindings.findChildViewById(rootView, 2131429173);
      if (photoView == null) {
        id = 2131429173;
        break missingId;
      }

      // This lookup uses the generated R.id constant and throws directly instead of breaking out,
      // but its message has the same form as the shared throw below.
      android.view.View _checkboxView = ViewBindings.findChildViewById(rootView, R.id.checkboxView);
      if (_checkboxView == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.checkboxView)));
      }
      // The root cast throws ClassCastException if the layout's top element is not a
      // SquareConstraintLayout.
      return new CollageReplaceListItemBinding((SquareConstraintLayout) rootView, imageView, photoView, _checkboxView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
