/*
 * Binds the defrost_screen_fragment layout, whose root is a ConstraintLayout, to eighteen child
 * views. bind enforces only seven of them: contentLayout, primaryButton, secondaryButton,
 * scrollContainer, titleText, footerText and subtitleText. The other eleven are stored exactly as
 * findChildViewById returns them, so they may be null. Code that uses this binding must null-check
 * the three icons, buttonDivider, overlayView, footerLayout and all five Guideline fields before
 * touching them. The root is cast only after the required checks pass.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.views.FitsSystemWindowsLinearLayout;

public final class DefrostScreenFragmentBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * topIcon, middleIcon and bottomIcon may each be null, because bind stores their lookup
     * results without a check.
     */
    public final ImageView topIcon;

    public final ImageView middleIcon;

    public final ImageView bottomIcon;

    public final FitsSystemWindowsLinearLayout contentLayout;

    public final Button primaryButton;

    /**
     * May be null, as may overlayView, footerLayout and the five Guideline fields.
     */
    public final View buttonDivider;

    public final Button secondaryButton;

    public final ScrollView scrollContainer;

    public final View overlayView;

    public final TextView titleText;

    public final Guideline guidelineStart;

    public final Guideline guidelineTop;

    public final Guideline guidelineEnd;

    public final Guideline guidelineBottom;

    public final LinearLayout footerLayout;

    public final TextView footerText;

    public final Guideline guidelineFooter;

    public final TextView subtitleText;

    /**
     * Nineteen parameters taken by position, with repeated types: three ImageView, two View, two
     * Button, three TextView and five Guideline. bind's call must match this order exactly, since
     * a swap between two parameters of the same type compiles without warning.
     */
    private DefrostScreenFragmentBinding(ConstraintLayout rootView, ImageView topIcon,
            ImageView middleIcon, ImageView bottomIcon, FitsSystemWindowsLinearLayout contentLayout,
            Button primaryButton, View buttonDivider, Button secondaryButton,
            ScrollView scrollContainer, View overlayView, TextView titleText,
            Guideline guidelineStart, Guideline guidelineTop, Guideline guidelineEnd,
            Guideline guidelineBottom, LinearLayout footerLayout, TextView footerText,
            Guideline guidelineFooter, TextView subtitleText) {
        this.rootView = rootView;
        this.topIcon = topIcon;
        this.middleIcon = middleIcon;
        this.bottomIcon = bottomIcon;
        this.contentLayout = contentLayout;
        this.primaryButton = primaryButton;
        this.buttonDivider = buttonDivider;
        this.secondaryButton = secondaryButton;
        this.scrollContainer = scrollContainer;
        this.overlayView = overlayView;
        this.titleText = titleText;
        this.guidelineStart = guidelineStart;
        this.guidelineTop = guidelineTop;
        this.guidelineEnd = guidelineEnd;
        this.guidelineBottom = guidelineBottom;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.guidelineFooter = guidelineFooter;
        this.subtitleText = subtitleText;
    }

    public static DefrostScreenFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DefrostScreenFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // false keeps the returned view as the ConstraintLayout root for bind to cast.
        // attachToParent true needs a non-null parent for addView.
        View view = inflater.inflate(R.layout.defrost_screen_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static DefrostScreenFragmentBinding bind(View view) {
        // Optional lookup: a null result is kept, and casting null to ImageView gives null rather
        // than throwing.
        ImageView topIcon = (ImageView) ViewBindings.findChildViewById(view, 2131427656);

        ImageView middleIcon = (ImageView) ViewBindings.findChildViewById(view, 2131427657);

        ImageView bottomIcon = (ImageView) ViewBindings.findChildViewById(view, 2131427658);

        // Required lookups are checked in field order, so only the first missing required view is
        // reported. The optional lookups before it have already run by then.
        FitsSystemWindowsLinearLayout contentLayout = (FitsSystemWindowsLinearLayout) ViewBindings.findChildViewById(view, 2131427771);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131427771)));
        }

        Button primaryButton = (Button) ViewBindings.findChildViewById(view, 2131428181);
        if (primaryButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131428181)));
        }

        // buttonDivider is optional even though both buttons around it are required, so a layout
        // may omit the divider without breaking bind.
        View buttonDivider = ViewBindings.findChildViewById(view, 2131428481);

        Button secondaryButton = (Button) ViewBindings.findChildViewById(view, 2131428756);
        if (secondaryButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131428756)));
        }

        ScrollView scrollContainer = (ScrollView) ViewBindings.findChildViewById(view, 2131430466);
        if (scrollContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131430466)));
        }

        View overlayView = ViewBindings.findChildViewById(view, 2131430533);

        // DialogBottomBinding uses this same ID constant but stores the view as messageText. Each
        // lookup searches only under its own root.
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, 2131430828);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131430828)));
        }

        // None of the five Guideline lookups is checked, so a layout without them leaves these
        // fields null.
        Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(view, 2131430856);

        Guideline guidelineTop = (Guideline) ViewBindings.findChildViewById(view, 2131430864);

        Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(view, 2131430876);

        Guideline guidelineBottom = (Guideline) ViewBindings.findChildViewById(view, 2131430879);

        // footerLayout is optional, yet footerText below is required, so bind only needs the text
        // view to exist somewhere under the root.
        LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131430924);

        TextView footerText = (TextView) ViewBindings.findChildViewById(view, 2131430928);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131430928)));
        }

        Guideline guidelineFooter = (Guideline) ViewBindings.findChildViewById(view, 2131430930);

        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, 2131430935);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131430935)));
        }

        // The root cast comes last, after every required child has passed its check.
        return new DefrostScreenFragmentBinding((ConstraintLayout) view, topIcon, middleIcon, bottomIcon, contentLayout, primaryButton, buttonDivider, secondaryButton, scrollContainer, overlayView, titleText, guidelineStart, guidelineTop, guidelineEnd, guidelineBottom, footerLayout, footerText, guidelineFooter, subtitleText);
    }
}
