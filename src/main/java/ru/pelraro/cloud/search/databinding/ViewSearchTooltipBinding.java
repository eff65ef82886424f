/*
 * Binds the view-search tooltip layout to typed fields. inflate loads the layout detached, adds it
 * to the parent only when asked, then passes the root to bind, which looks up six child views by
 * ID in a fixed order. A binding is built only when all six are found. The first one that is
 * absent ends the lookup with a NullPointerException naming its resource. The root must be a
 * ConstraintLayout, because bind casts it.
 */
package ru.pelraro.cloud.search.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resourceids.ViewIds;
import app.resourceids.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

@SuppressWarnings("ConstantConditions")
public final class ViewSearchTooltipBinding implements ViewBinding {
    /**
     * Holds the inflated root, cast to ConstraintLayout, and is reached only through getRoot, so
     * callers add or remove the whole tooltip as one view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    private ViewSearchTooltipBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull Button button,
        @NonNull ImageView image,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText,
        @NonNull FrameLayout container,
        @NonNull Guideline guideline
    ) {
        this.rootView = rootView;
        this.button = button;
        this.image = image;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.container = container;
        this.guideline = guideline;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSearchTooltipBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached for the caller to add.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSearchTooltipBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Passing the parent with false still lets the inflater build layout params from it, while
        // adding the view is done separately below. When attachToParent is true, parent must not
        // be null.
        View root = inflater.inflate(LayoutIds.viewSearchTooltip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSearchTooltipBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when the labeled block is left it holds the ID
        // of the missing view. For example, it holds tooltipTitle if button and image were found
        // but the title was not.
        int id;
        missingId: {
            id = ViewIds.tooltipButton;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.tooltipImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.tooltipTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.tooltipSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.tooltipContainer;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.tooltipGuideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded. The cast throws ClassCastException if
            // the root is another view type.
            return new ViewSearchTooltipBinding((ConstraintLayout) rootView, button, image,
                titleText, subtitleText, container, guideline);
        }
        // getResourceName turns the numeric ID into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
