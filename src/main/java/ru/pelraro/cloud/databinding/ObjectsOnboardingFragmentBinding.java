package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import binding.LayoutBinding;
import binding.ViewLookup;

import ru.pelraro.cloud.R;

/**
 * Wraps a FrameLayout whose included child is bound as ObjectsOnboardingFragmentContentBinding.
 */
public final class ObjectsOnboardingFragmentBinding implements LayoutBinding {

    @NonNull
    public final ObjectsOnboardingFragmentContentBinding content;
    private final FrameLayout rootView;

    private ObjectsOnboardingFragmentBinding(@NonNull FrameLayout frameLayout, @NonNull ObjectsOnboardingFragmentContentBinding objectsOnboardingFragmentContentBinding) {
        this.rootView = frameLayout;
        this.content = objectsOnboardingFragmentContentBinding;
    }

    @Override // LayoutBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ObjectsOnboardingFragmentBinding bind(@NonNull View view) {
        // The include is found by its own id. Its contents are then bound by the content binding.
        View includeView = ViewLookup.findChildViewById(view, R.id.include);
        if (includeView != null) {
            // A missing child inside the included layout makes the nested bind throw under that
            // child's id, not under include.
            return new ObjectsOnboardingFragmentBinding((FrameLayout) view, ObjectsOnboardingFragmentContentBinding.bind(includeView));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.include)));
    }

    @NonNull
    public static ObjectsOnboardingFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ObjectsOnboardingFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // This is inflated without attaching. When the flag is set, viewGroup must not be null.
        View inflate = layoutInflater.inflate(R.layout.objects_onboarding_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
