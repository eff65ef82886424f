/*
 * Binds the menu_auth_problems_item layout, a ConstraintLayout holding a title, a description, an
 * extend-space text, a problem icon and a nested ConstraintLayout held as moreButton. inflate
 * produces the root view and passes it to bind. bind resolves the five children in order and fails
 * with a NullPointerException naming the first absent id. The root must itself be a
 * ConstraintLayout, because bind casts it.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class MenuAuthProblemsItemBinding implements ViewBinding {
    /**
     * Root returned by getRoot, taken from the view passed to bind.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView extendSpaceText;

    @NonNull
    public final ImageView icProblem;

    /**
     * A nested ConstraintLayout found by R.id.more_button, separate from the root.
     */
    @NonNull
    public final ConstraintLayout moreButton;

    @NonNull
    public final TextView title;

    private MenuAuthProblemsItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull ImageView imageView, @NonNull ConstraintLayout constraintLayout2, @NonNull TextView textView3) {
        this.rootView = constraintLayout;
        this.description = textView;
        this.extendSpaceText = textView2;
        this.icProblem = imageView;
        this.moreButton = constraintLayout2;
        this.title = textView3;
    }

    @Override // LayoutBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MenuAuthProblemsItemBinding bind(@NonNull View view) {
        // The resource ids here are snake_case (extend_space_text, ic_problem, more_button) while
        // the field names are camelCase. id holds the last id tried, for the error message.
        int id = R.id.description;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.extend_space_text;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                id = R.id.ic_problem;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = R.id.more_button;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                    if (constraintLayout != null) {
                        id = R.id.title;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView3 != null) {
                            // Throws ClassCastException if the view passed in is not a
                            // ConstraintLayout.
                            return new MenuAuthProblemsItemBinding((ConstraintLayout) view, textView, textView2, imageView, constraintLayout, textView3);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static MenuAuthProblemsItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Detached inflate with no parent.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static MenuAuthProblemsItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent set to true with a null viewGroup makes addView throw. Otherwise the
        // parent only supplies layout params until the explicit add.
        View inflate = layoutInflater.inflate(R.layout.menu_auth_problems_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
