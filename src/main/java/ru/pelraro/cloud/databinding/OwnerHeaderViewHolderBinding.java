/*
 * Binds the owner_header_view_holder layout, a ConstraintLayout root, into typed fields for a
 * SimpleDraweeView avatar, a divider, a name text and a date text. The inflate overloads inflate
 * the layout and pass the root to bind. bind looks up the avatar, divider, name and date in that
 * order and throws NullPointerException naming the first id it cannot find.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;

public final class OwnerHeaderViewHolderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final SimpleDraweeView avatarView;

  public final View dividerView;

  /**
   * Resolved from R.id.description_view, not from an id named after the field.
   */
  public final TextView nameView;

  public final TextView dateView;

  private OwnerHeaderViewHolderBinding(ConstraintLayout rootView, SimpleDraweeView avatarView,
      View dividerView, TextView nameView, TextView dateView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.dividerView = dividerView;
    this.nameView = nameView;
    this.dateView = dateView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static OwnerHeaderViewHolderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it.
   */
  public static OwnerHeaderViewHolderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.owner_header_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OwnerHeaderViewHolderBinding bind(View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.avatarView;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // nameView is filled from the description_view id, so changing that id in the layout affects
      // nameView.
      id = R.id.description_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.dateView;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new OwnerHeaderViewHolderBinding((ConstraintLayout) rootView, avatarView, dividerView,
          nameView, dateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
