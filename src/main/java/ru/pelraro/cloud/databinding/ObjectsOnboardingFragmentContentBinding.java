package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;

import binding.LayoutBinding;
import binding.ViewLookup;

import ru.pelraro.cloud.R;

/**
 * Binds the onboarding content layout. All views are required except imageRightGuideLine.
 */
public final class ObjectsOnboardingFragmentContentBinding implements LayoutBinding {

    @NonNull
    public final FrameLayout closeButton;

    @NonNull
    public final Guideline imageBottomGuideLine;

    /**
     * imageRightGuideLine may be null and must be checked before use.
     */
    @Nullable
    public final Guideline imageRightGuideLine;

    @NonNull
    public final Guideline imageTopGuideLine;

    @NonNull
    public final LottieAnimationView imageView;

    @NonNull
    public final TextView textTextView;

    @NonNull
    public final TextView thankButton;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    private final ConstraintLayout rootView;

    private ObjectsOnboardingFragmentContentBinding(@NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout frameLayout, @NonNull Guideline guideline, @Nullable Guideline guideline2, @NonNull Guideline guideline3, @NonNull LottieAnimationView lottieAnimationView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = constraintLayout;
        this.closeButton = frameLayout;
        this.imageBottomGuideLine = guideline;
        this.imageRightGuideLine = guideline2;
        this.imageTopGuideLine = guideline3;
        this.imageView = lottieAnimationView;
        this.textTextView = textView;
        this.thankButton = textView2;
        this.titleTextView = textView3;
    }

    @Override // LayoutBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ObjectsOnboardingFragmentContentBinding bind(@NonNull View view) {
        // Before each required lookup the id is updated so that the exception names the first
        // missing view.
        int id = R.id.closeButton;
        FrameLayout frameLayout = (FrameLayout) ViewLookup.findChildViewById(view, id);
        if (frameLayout != null) {
            id = R.id.imageBottomGuideLine;
            Guideline guideline = (Guideline) ViewLookup.findChildViewById(view, id);
            if (guideline != null) {
                // The right guideline is optional and may be absent in some layout variants
                Guideline guideline2 = (Guideline) ViewLookup.findChildViewById(view, R.id.imageRightGuideLine);
                id = R.id.imageTopGuideLine;
                Guideline guideline3 = (Guideline) ViewLookup.findChildViewById(view, id);
                if (guideline3 != null) {
                    id = R.id.imageView;
                    LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewLookup.findChildViewById(view, id);
                    if (lottieAnimationView != null) {
                        id = R.id.textTextView;
                        TextView textView = (TextView) ViewLookup.findChildViewById(view, id);
                        if (textView != null) {
                            id = R.id.thankButton;
                            TextView textView2 = (TextView) ViewLookup.findChildViewById(view, id);
                            if (textView2 != null) {
                                id = R.id.titleTextView;
                                TextView textView3 = (TextView) ViewLookup.findChildViewById(view, id);
                                if (textView3 != null) {
                                    // bind must receive the ConstraintLayout root of this layout,
                                    // or the cast throws.
                                    return new ObjectsOnboardingFragmentContentBinding((ConstraintLayout) view, frameLayout, guideline, guideline2, guideline3, lottieAnimationView, textView, textView2, textView3);
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when a required view is missing. The optional guideline is
        // never reported here.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ObjectsOnboardingFragmentContentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ObjectsOnboardingFragmentContentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent gives layout params only. It is attached below when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.objects_onboarding_fragment_content, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
