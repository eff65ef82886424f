/*
 * Gives typed access to the views of the tutorial pager page. inflate builds the tree from
 * R.layout.tutorial_pager_page, can add it to a parent, and passes the root to bind. bind looks up
 * each child by ID and either returns a binding that holds them all or throws a
 * NullPointerException naming the first required view it could not find. Five guidelines are
 * optional, so their fields may hold null; all other fields are non-null in any binding bind
 * returns.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import ru.pelraro.cloud.R;

/**
 * Instances come only from bind, because the constructor is private, so every binding has passed
 * bind's checks for required views.
 */
public final class TutorialPagerPageBinding implements ViewBinding {
    public final Button button;
    public final ImageView imageView;
    public final Guideline topGuideline;
    /**
     * The inflated page root. It is private and exposed through getRoot, which returns it typed as
     * ConstraintLayout so callers need no cast.
     */
    private final ConstraintLayout rootView;
    /**
     * Null when the layout has no view with this ID, as are startGuideline, endGuideline,
     * centerGuideline and middleGuideline, so callers must check before use.
     */
    public final Guideline bottomGuideline;
    public final Guideline startGuideline;
    public final Guideline endGuideline;
    public final Guideline centerGuideline;
    public final TextView titleText;
    public final TextView descriptionText;
    public final Guideline middleGuideline;
    /**
     * Only stores views that bind has already found; it checks nothing itself, so every non-null
     * guarantee comes from bind.
     */
    private TutorialPagerPageBinding(
            ConstraintLayout rootView,
            Button button,
            ImageView imageView,
            Guideline topGuideline,
            Guideline bottomGuideline,
            Guideline startGuideline,
            Guideline endGuideline,
            Guideline centerGuideline,
            TextView titleText,
            TextView descriptionText,
            Guideline middleGuideline
    ) {
        this.rootView = rootView;
        this.button = button;
        this.imageView = imageView;
        this.topGuideline = topGuideline;
        this.bottomGuideline = bottomGuideline;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.centerGuideline = centerGuideline;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.middleGuideline = middleGuideline;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is attached
     * nowhere.
     */
    public static TutorialPagerPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TutorialPagerPageBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent
    ) {
        // Passing parent with attachToRoot false lets the inflater build layout params suited to
        // parent while still returning the page root itself rather than the parent.
        View root = inflater.inflate(R.layout.tutorial_pager_page, parent, false);
        if (attachToParent) {
            // Runs before bind, so if binding then fails, the page has already been added to
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts an already inflated page root. rootView must be a ConstraintLayout, or the cast in
     * the final return throws ClassCastException.
     */
    public static TutorialPagerPageBinding bind(View rootView) {
        int id;
        // Labeled block: each required lookup first writes its ID into id, so a break leaves id
        // naming exactly the view that was missing. Reaching the return inside the block skips the
        // throw after it.
        missingId:
        {
            id = R.id.button;
            // findChildViewById searches only below rootView, never rootView itself, and returns
            // null when no view has that ID.
            Button button = ViewBindings.findChildViewById(rootView, R.id.button);
            if (button == null) {
                break missingId;
            }

            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.image_view);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.top_guideline;
            Guideline topGuideline = ViewBindings.findChildViewById(rootView, R.id.top_guideline);
            if (topGuideline == null) {
                break missingId;
            }

            // These guidelines are optional and may be null
            Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, R.id.bottom_guideline);
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, R.id.start_guideline);
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, R.id.end_guideline);
            Guideline centerGuideline = ViewBindings.findChildViewById(rootView, R.id.center_guideline);

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.description_text;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, R.id.description_text);
            if (descriptionText == null) {
                break missingId;
            }

            // Optional, may be null
            Guideline middleGuideline = ViewBindings.findChildViewById(rootView, R.id.middle_guideline);

            // The root cast is checked only here, so a root of another type throws
            // ClassCastException even when every required child was found.
            return new TutorialPagerPageBinding((ConstraintLayout) rootView, button, imageView, topGuideline,
                    bottomGuideline, startGuideline, endGuideline, centerGuideline, titleText, descriptionText,
                    middleGuideline);
        }
        // getResourceName turns the numeric ID into its package:type/name form. For example, with
        // title_text absent, the block exits with id equal to R.id.title_text and the message ends
        // with that ID's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
