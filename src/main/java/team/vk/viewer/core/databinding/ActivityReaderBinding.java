/*
 * View binding for the reader activity layout, whose root is a FragmentContainerView; getRoot and
 * fragmentContainer both return that same view. The inflate overloads build the layout from
 * ReaderLayouts.activityReader and pass its root to bind, which checks and casts it.
 */
package team.vk.viewer.core.databinding;

import androidx.viewbinding.ViewBinding;

import reader.ReaderLayouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

public final class ActivityReaderBinding implements ViewBinding {
  private final FragmentContainerView rootView;

  public final FragmentContainerView fragmentContainer;

  private ActivityReaderBinding(FragmentContainerView rootView,
      FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  public FragmentContainerView getRoot() {
    return rootView;
  }

  public static ActivityReaderBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  public static ActivityReaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root the parent's layout params without
    // attaching it yet. Calling with attachToParent true requires a non-null parent.
    View root = inflater.inflate(ReaderLayouts.activityReader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for a null view and ClassCastException if the root is not a
   * FragmentContainerView.
   */
  public static ActivityReaderBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the fragment container.
    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new ActivityReaderBinding((FragmentContainerView) rootView, fragmentContainer);
  }
}
