/*
 * Exposes the ConstraintLayout root of a dialog layout together with an AppCompatButton, a
 * RecyclerView and an ImageView found inside it. Both inflate overloads end in bind. bind resolves
 * the three children by id in the order button, recyclerView, image, and throws a
 * NullPointerException with the resource name of the first missing one. The root is cast only once
 * all three exist.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class AskAutouploadDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Parameter order matches lookup order, with recyclerView before image, which differs from field
   * order. All three types differ, so a swapped call would not compile.
   */
  private AskAutouploadDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton button, @NonNull RecyclerView recyclerView,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.button = button;
    this.recyclerView = recyclerView;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AskAutouploadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AskAutouploadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation. Attaching is a separate addView,
    // which throws NullPointerException when parent is null.
    View root = inflater.inflate(2131624015, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AskAutouploadDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // Lookups run in a fixed order, and the first null breaks out with id still set to that
    // child's id for the error message.
    missingId: {
      id = 2131429046;
      AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131429896;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131430534;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new AskAutouploadDialogBinding((ConstraintLayout) rootView, button, recyclerView,
          image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
