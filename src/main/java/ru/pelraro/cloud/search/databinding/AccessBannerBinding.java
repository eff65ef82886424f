/*
 * Holds typed references to the views of the access banner layout. bind looks up five required
 * children in a fixed order and fails with the resource name of the first one missing. The two
 * guidelines are looked up without a check and may be null. Both inflate overloads create the
 * layout without attaching it and then hand the root to bind.
 */
package ru.pelraro.cloud.search.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ViewIds;
import app.resourceids.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public final class AccessBannerBinding implements ViewBinding {

    /**
     * Same object as bannerLayout: both are the bound root cast to ConstraintLayout.
     */
    private final ConstraintLayout rootLayout;

    public final AppCompatButton actionButton;

    public final ImageButton closeButton;

    public final TextView titleText;

    public final ImageView iconImage;

    public final TextView subtitleText;

    /**
     * May be null, since bind does not require it.
     */
    public final Guideline startGuideline;

    public final Guideline endGuideline;

    public final ConstraintLayout bannerLayout;

    private AccessBannerBinding(
            ConstraintLayout rootLayout,
            AppCompatButton actionButton,
            ImageButton closeButton,
            TextView titleText,
            ImageView iconImage,
            TextView subtitleText,
            Guideline startGuideline,
            Guideline endGuideline,
            ConstraintLayout bannerLayout
    ) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.bannerLayout = bannerLayout;
    }

    public static AccessBannerBinding bind(View rootView) {
        // Holds the ID of the last required view looked up, so when a check fails the exception
        // below names exactly that view. For example, if the title is absent, viewId is
        // accessBannerTitle when control falls through.
        int viewId;
        viewId = ViewIds.accessBannerButton;
        AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, viewId);
        if (actionButton != null) {
            viewId = ViewIds.accessBannerClose;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, viewId);
            if (closeButton != null) {
                viewId = ViewIds.accessBannerTitle;
                TextView titleText = ViewBindings.findChildViewById(rootView, viewId);
                if (titleText != null) {
                    viewId = ViewIds.accessBannerIcon;
                    ImageView iconImage = ViewBindings.findChildViewById(rootView, viewId);
                    if (iconImage != null) {
                        viewId = ViewIds.accessBannerSubtitle;
                        TextView subtitleText = ViewBindings.findChildViewById(rootView, viewId);
                        if (subtitleText != null) {
                            // The guidelines skip the null check, so a layout without them still
                            // binds.
                            Guideline startGuideline = ViewBindings.findChildViewById(rootView, ViewIds.guidelineStart);
                            Guideline endGuideline = ViewBindings.findChildViewById(rootView, ViewIds.guidelineEnd);
                            // Throws ClassCastException if the root is not a ConstraintLayout.
                            ConstraintLayout bannerLayout = (ConstraintLayout) rootView;
                            return new AccessBannerBinding(
                                    (ConstraintLayout) rootView,
                                    actionButton,
                                    closeButton,
                                    titleText,
                                    iconImage,
                                    subtitleText,
                                    startGuideline,
                                    endGuideline,
                                    bannerLayout
                            );
                        }
                    }
                }
            }
        }
        // Reached only when a required lookup returned null. getResourceName turns viewId into its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static AccessBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with attachToRoot false, so parent only supplies layout parameters, then adds the
     * view itself when attachToParent is true. In that case parent must be non-null, or addView
     * throws NullPointerException.
     */
    public static AccessBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.accessBanner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
