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
 * Wraps this_day_onboarding_fragment, whose only content is the included content layout.
 */
public final class ThisDayOnboardingFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ThisDayOnboardingFragmentContentBinding content;

  private ThisDayOnboardingFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ThisDayOnboardingFragmentContentBinding content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThisDayOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThisDayOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; parent only supplies layout params.
    View root = inflater.inflate(R.layout.this_day_onboarding_fragment, parent, false);
    if (attachToParent) {
      // Throws on a null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThisDayOnboardingFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The include is found by the include id, not by the id of the content layout's own root.
      id = R.id.include;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // Views missing inside the include throw from the nested bind, naming the inner id.
      ThisDayOnboardingFragmentContentBinding binding_content = ThisDayOnboardingFragmentContentBinding.bind(content);

      // The root must be a FrameLayout, or this cast throws.
      return new ThisDayOnboardingFragmentBinding((FrameLayout) rootView, binding_content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
