/*
 * Binds the enable_objects_onboarding_fragment layout, a FrameLayout root whose only bound child
 * is an included sub-layout. It finds the include's root view and hands it to
 * EnableObjectsOnboardingFragmentContentBinding.bind. The nested binding then becomes this
 * binding's content field.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class EnableObjectsOnboardingFragmentBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Nested binding for the included layout, so its views are reached through this field rather
   * than directly.
   */
  public final EnableObjectsOnboardingFragmentContentBinding content;

  private EnableObjectsOnboardingFragmentBinding(FrameLayout rootView,
      EnableObjectsOnboardingFragmentContentBinding content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static EnableObjectsOnboardingFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EnableObjectsOnboardingFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.enable_objects_onboarding_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EnableObjectsOnboardingFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.include;
      // Looked up as a plain View, so this class checks only that the include is present and
      // imposes no type on it.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Runs only after the include is found, so a missing include is reported with the include id
      // instead of reaching the nested bind.
      EnableObjectsOnboardingFragmentContentBinding content = EnableObjectsOnboardingFragmentContentBinding.bind(include);
      // The FrameLayout cast comes after the nested bind, so a wrong root type is detected only
      // once the include has been bound.
      return new EnableObjectsOnboardingFragmentBinding((FrameLayout) rootView, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
