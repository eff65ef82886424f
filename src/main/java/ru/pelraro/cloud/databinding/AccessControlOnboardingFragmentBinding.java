package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

/**
 * View binding for access_control_onboarding_fragment. It wraps the binding of the included
 * content layout.
 */
public final class AccessControlOnboardingFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AccessControlFragmentContentBinding content;

  private AccessControlOnboardingFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull AccessControlFragmentContentBinding content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccessControlOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static AccessControlOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.access_control_onboarding_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccessControlOnboardingFragmentBinding bind(@NonNull View rootView) {
    // The included layout is required; its own binding is created from the found view.

    int id;
    // Only the include view is checked here. Its children are checked by the nested bind, which
    // throws its own error naming the child that is missing.
    missingId: {
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, R.id.include);
      if (include == null) {
        break missingId;
      }
      // The found include view becomes the root of the nested binding, so it must be a
      // ConstraintLayout.
      AccessControlFragmentContentBinding binding_content = AccessControlFragmentContentBinding.bind(include);

      return new AccessControlOnboardingFragmentBinding((FrameLayout) rootView, binding_content
      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
