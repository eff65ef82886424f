/*
 * Holds typed references for the EPUB activity layout: a title TextView and a
 * FragmentContainerView under a ConstraintLayout root. inflate builds the layout and passes it to
 * bind. bind looks up both children in order and either returns the binding or throws, naming the
 * first missing id.
 */
package org.readium.r2.navigator.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import org.readium.r2.navigator.LayoutIds;
import org.readium.r2.navigator.ViewIds;

public final class ActivityR2EpubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Private, so bind is the only creator, and both fields are set only after both lookups have
   * succeeded.
   */
  private ActivityR2EpubBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleView, @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityR2EpubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityR2EpubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root rather than parent. When
    // attachToParent is true, the root is added to parent afterwards.
    View root = inflater.inflate(LayoutIds.activityR2Epub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityR2EpubBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.epubTitleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when the title was found. If both children are missing, the error names the
      // title's id, because the title is checked first.
      id = ViewIds.epubFragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root is cast last, so a missing child is reported before a root of the wrong type
      // would be.
      return new ActivityR2EpubBinding((ConstraintLayout) rootView, titleView, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
