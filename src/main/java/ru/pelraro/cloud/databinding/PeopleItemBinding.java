/*
 * Holds references into the people_item layout: a SquareSimpleDraweeView avatar, a name TextView
 * and an ImageView called shadow, under a ConstraintLayout root. Both inflate overloads funnel
 * into bind. bind resolves the required children in order and throws at the first missing id with
 * its resource name. Otherwise it returns a holder with every field non-null.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.SquareSimpleDraweeView;

public final class PeopleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final SquareSimpleDraweeView avatar;

  /**
   * container is the root view itself rather than a separate child, so container and getRoot()
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView shadow;

  private PeopleItemBinding(@NonNull ConstraintLayout root,
      @NonNull SquareSimpleDraweeView avatar, @NonNull ConstraintLayout container,
      @NonNull TextView name, @NonNull ImageView shadow) {
    this.root = root;
    this.avatar = avatar;
    this.container = container;
    this.name = name;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PeopleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so that parent still provides layout params, then adds the root manually.
   * attachToParent true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static PeopleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.people_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.avatar;
      SquareSimpleDraweeView avatar = (SquareSimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // Taken directly from rootView with no id lookup, so it can never trigger the missing-view
      // branch. The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.shadow;
      ImageView shadow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // The root is cast a second time here for the root field, so root and container always refer
      // to the same object.
      return new PeopleItemBinding((ConstraintLayout) rootView, avatar, container, name, shadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
