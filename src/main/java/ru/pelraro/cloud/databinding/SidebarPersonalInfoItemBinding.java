/*
 * Wraps the sidebar_personal_info_item layout, a ConstraintLayout root with a name text view and
 * an email text view. inflate creates the tree from the layout and forwards its root to bind. bind
 * fetches nameView and then emailView by ID. If either lookup returns null, it throws with that
 * ID's resource name instead of returning a partial binding.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;

public final class SidebarPersonalInfoItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView nameView;

  public final TextView emailView;

  private SidebarPersonalInfoItemBinding(ConstraintLayout rootView,
      TextView nameView, TextView emailView) {
    this.rootView = rootView;
    this.nameView = nameView;
    this.emailView = emailView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SidebarPersonalInfoItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SidebarPersonalInfoItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens afterwards, so bind receives the
    // inflated root.
    View root = inflater.inflate(R.layout.sidebar_personal_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SidebarPersonalInfoItemBinding bind(View rootView) {
    // id holds the view being looked up, so a miss reports its resource name.
    int id;
    missingId: {
      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.emailView;
      // Reached only after nameView was found, so a failure here names emailView.
      TextView emailView = ViewBindings.findChildViewById(rootView, id);
      if (emailView == null) {
        break missingId;
      }

      // Both children exist at this point, but the cast still needs a ConstraintLayout root.
      return new SidebarPersonalInfoItemBinding((ConstraintLayout) rootView, nameView, emailView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
