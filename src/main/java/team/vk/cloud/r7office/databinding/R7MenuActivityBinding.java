/*
 * Binds the menu activity layout. inflate builds the view tree, and bind looks up the fragment
 * container and toolbar under a LinearLayout root. If a view is missing, bind throws a
 * NullPointerException naming the first one.
 */
package team.vk.cloud.r7office.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.Ids;
import resources.Layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;

public final class R7MenuActivityBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FragmentContainerView fragmentContainer;

  public final Toolbar toolbar;

  private R7MenuActivityBinding(LinearLayout rootView,
      FragmentContainerView fragmentContainer, Toolbar toolbar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static R7MenuActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static R7MenuActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, and bind
    // needs that root. Attaching is then done by hand.
    View root = inflater.inflate(Layouts.r7MenuActivity, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static R7MenuActivityBinding bind(View rootView) {
    int id;
    // Each failed lookup leaves id holding the view it wanted and breaks out of this block. For
    // example, with only the toolbar missing, the message names the Ids.toolbar resource.
    missingId: {
      id = Ids.fragmentContainer;
      FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = Ids.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or the cast throws.
      return new R7MenuActivityBinding((LinearLayout) rootView, fragmentContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
