/*
 * Wraps the new_trial_fragment_redesing layout: a ConstraintLayout root with a FrameLayout
 * container, three LinearLayout option rows, a subscribe button and two AppCompatTextViews.
 * inflate produces the tree and hands it to bind. bind finds the seven required children by id in
 * sequence, recording each id just before its lookup, and either constructs the binding or throws
 * naming the first absent child. The fields are final and set once in the private constructor.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class NewTrialFragmentRedesingBinding implements ViewBinding {
    public final FrameLayout container;
    public final LinearLayout firstOption;
    public final AppCompatButton subscribeButton;
    public final AppCompatTextView descriptionText;
    public final LinearLayout secondOption;
    public final LinearLayout thirdOption;
    public final AppCompatTextView titleText;
    private final ConstraintLayout rootView;

    /**
     * Parameter order (container, three options, button, title, description) differs from the
     * field declaration order; bind passes its arguments in this constructor order.
     */
    private NewTrialFragmentRedesingBinding(ConstraintLayout constraintLayout, FrameLayout frameLayout, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, AppCompatButton appCompatButton, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        this.rootView = constraintLayout;
        this.container = frameLayout;
        this.firstOption = linearLayout;
        this.secondOption = linearLayout2;
        this.thirdOption = linearLayout3;
        this.subscribeButton = appCompatButton;
        this.titleText = appCompatTextView;
        this.descriptionText = appCompatTextView2;
    }

    /**
     * Order: container, first_option, second_option, third_option, subscribe_button, title_text,
     * description_text. Because id is reassigned before each lookup, a missing third_option
     * produces a message naming third_option, and subscribe_button is never looked up. The root is
     * cast to ConstraintLayout only after all seven checks pass, so a root of another type fails
     * there with ClassCastException.
     */
    public static NewTrialFragmentRedesingBinding bind(View view) {
        int id = R.id.container;
        FrameLayout containerLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.container);
        if (containerLayout != null) {
            id = R.id.first_option;
            LinearLayout firstLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.first_option);
            if (firstLayout != null) {
                id = R.id.second_option;
                LinearLayout secondLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.second_option);
                if (secondLayout != null) {
                    id = R.id.third_option;
                    LinearLayout thirdLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.third_option);
                    if (thirdLayout != null) {
                        id = R.id.subscribe_button;
                        AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.subscribe_button);
                        if (button != null) {
                            id = R.id.title_text;
                            AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.title_text);
                            if (titleView != null) {
                                id = R.id.description_text;
                                AppCompatTextView descriptionView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.description_text);
                                if (descriptionView != null) {
                                    // All seven children are non-null here, so every public field
                                    // of the result is non-null.
                                    return new NewTrialFragmentRedesingBinding((ConstraintLayout) view, containerLayout, firstLayout, secondLayout, thirdLayout, button, titleView, descriptionView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id is the id of the first child whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Passes no parent, so the root comes back detached.
     */
    public static NewTrialFragmentRedesingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The layout is inflated with attachToRoot false, so bind receives the layout root rather than
     * viewGroup. Attaching happens afterwards and only when attachToParent is true, in which case
     * viewGroup must be non-null.
     */
    public static NewTrialFragmentRedesingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.new_trial_fragment_redesing, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
