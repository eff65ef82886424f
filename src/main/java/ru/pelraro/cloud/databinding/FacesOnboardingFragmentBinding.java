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
 * Wraps the faces onboarding layout, whose only bound child is an included content layout bound as
 * its own binding.
 */
public final class FacesOnboardingFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FacesOnboardingFragmentContentBinding content;

  private FacesOnboardingFragmentBinding(@NonNull FrameLayout root,
      @NonNull FacesOnboardingFragmentContentBinding content) {
    this.root = root;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FacesOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches afterwards. A true attachToParent with a null parent throws.
   */
  @NonNull
  public static FacesOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.faces_onboarding_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout. The include is looked up first so its absence is reported by
   * id.
   */
  @NonNull
  public static FacesOnboardingFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      View include = ViewBindings.findChildViewById(rootView, R.id.include);
      if (include == null) {
        // id is set only on failure here, since this is the only lookup.
        id = R.id.include;
        break missingId;
      }
      // A missing view inside the included layout makes the nested bind throw with that inner id,
      // not R.id.include.
      FacesOnboardingFragmentContentBinding content = FacesOnboardingFragmentContentBinding.bind(include);

      return new FacesOnboardingFragmentBinding((FrameLayout) rootView, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
