/*
 * Holds typed references to the views of the link_mobile_succesfull_dialog layout, whose root is a
 * CoordinatorLayout. Both inflate overloads build the view tree and always end in bind, and bind
 * can also be called on a tree that already exists. bind finds each child by id and builds the
 * object only when every lookup succeeds, so callers can then use the fields directly.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;

public final class LinkMobileSuccesfullDialogBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final android.widget.Button doneButton;

  @NonNull
  public final android.widget.ImageView closeButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatButton button;

  /**
   * Same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private LinkMobileSuccesfullDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView image, @NonNull AppCompatButton button,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView recyclerView, @NonNull android.widget.ImageView closeButton, @NonNull android.widget.Button doneButton) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.closeButton = closeButton;
    this.image = image;
    this.button = button;
    this.coordinatorLayout = coordinatorLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkMobileSuccesfullDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkMobileSuccesfullDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false even when attaching, so it returns the layout root rather than the
    // parent, and the parent is still used to build the root's layout params. When attachToParent
    // is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.link_mobile_succesfull_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkMobileSuccesfullDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = 2131427959;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131429054;
      AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root itself becomes coordinatorLayout without a lookup; the cast throws
      // ClassCastException if the passed view is not a CoordinatorLayout.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = 2131430369;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // These two lookups use R.id constants and throw at once instead of leaving the block, so
      // their error message does not go through the id variable.
      android.widget.ImageView _closeButton = ViewBindings.findChildViewById(rootView, R.id.closeButton);
      if (_closeButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.closeButton)));
      }
      android.widget.Button _doneButton = ViewBindings.findChildViewById(rootView, R.id.doneButton);
      if (_doneButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.doneButton)));
      }
      return new LinkMobileSuccesfullDialogBinding((CoordinatorLayout) rootView, image, button,
          coordinatorLayout, recyclerView, _closeButton, _doneButton);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
