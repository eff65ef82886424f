/*
 * Holds typed references to an image, a text view and a button inside the people_empty_block
 * layout, whose root is a PeopleEmptyAreaView. Both inflate overloads end in bind. bind looks up
 * each required child by id in a fixed order and stops at the first one that is absent, throwing
 * with that id's resource name. Otherwise it returns a holder whose fields are all non-null.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.PeopleEmptyAreaView;

/**
 * Instances come only from bind, since the constructor is private, so every holder has passed the
 * missing-view check.
 */
public final class PeopleEmptyBlockBinding implements ViewBinding {
  @NonNull
  private final PeopleEmptyAreaView root;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final Button showAllTextView;

  private PeopleEmptyBlockBinding(@NonNull PeopleEmptyAreaView root, @NonNull ImageView emptyImage,
      @NonNull TextView emptyText, @NonNull Button showAllTextView) {
    this.root = root;
    this.emptyImage = emptyImage;
    this.emptyText = emptyText;
    this.showAllTextView = showAllTextView;
  }

  @Override
  @NonNull
  public PeopleEmptyAreaView getRoot() {
    return root;
  }

  @NonNull
  public static PeopleEmptyBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the parent can still supply layout params for the root and
   * inflate returns the root itself rather than the parent; the root is then added by hand.
   * Passing attachToParent true with a null parent fails with NullPointerException at addView.
   */
  @NonNull
  public static PeopleEmptyBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.people_empty_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches only below rootView, so a root that itself carries one
   * of these ids does not satisfy the check. The final cast throws ClassCastException if the root
   * is not a PeopleEmptyAreaView.
   */
  @NonNull
  public static PeopleEmptyBlockBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.emptyImage;
      ImageView emptyImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.showAllTextView;
      Button showAllTextView = (Button) ViewBindings.findChildViewById(rootView, id);
      if (showAllTextView == null) {
        break missingId;
      }

      return new PeopleEmptyBlockBinding((PeopleEmptyAreaView) rootView, emptyImage, emptyText,
          showAllTextView);
    }
    // getResourceName turns the numeric id into its resource name, for example a package-qualified
    // name ending in id/emptyText, so the message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
