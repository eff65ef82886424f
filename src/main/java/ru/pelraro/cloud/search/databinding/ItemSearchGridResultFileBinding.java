package ru.pelraro.cloud.search.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ViewIds;
import app.resourceids.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

/**
 * Binds the grid file item. The thumbnail, share icon and menu container are optional and may be
 * null; every other child is required.
 */
public final class ItemSearchGridResultFileBinding implements ViewBinding {

    private final ConstraintLayout rootLayout;

    public final ImageView thumbnailImage;

    public final ImageView typeIcon;

    public final ImageView statusIcon;

    public final ImageView shareIcon;

    public final TextView nameText;

    public final Guideline guideline;

    public final FrameLayout menuLayout;

    public final View divider;

    public final ImageView favoriteIcon;

    public final ImageView moreIcon;

    private ItemSearchGridResultFileBinding(
            ConstraintLayout rootLayout,
            ImageView thumbnailImage,
            ImageView typeIcon,
            ImageView statusIcon,
            ImageView shareIcon,
            TextView nameText,
            Guideline guideline,
            FrameLayout menuLayout,
            View divider,
            ImageView favoriteIcon,
            ImageView moreIcon
    ) {
        this.rootLayout = rootLayout;
        this.thumbnailImage = thumbnailImage;
        this.typeIcon = typeIcon;
        this.statusIcon = statusIcon;
        this.shareIcon = shareIcon;
        this.nameText = nameText;
        this.guideline = guideline;
        this.menuLayout = menuLayout;
        this.divider = divider;
        this.favoriteIcon = favoriteIcon;
        this.moreIcon = moreIcon;
    }

    /**
     * viewId is set before each lookup, including the optional ones, so the error message always
     * names the last id tried.
     */
    public static ItemSearchGridResultFileBinding bind(View rootView) {
        int viewId;
        viewId = ViewIds.thumbnail;
        // No null check follows, so thumbnailImage may be null in layouts that lack it.
        ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, viewId);
        viewId = ViewIds.typeIcon;
        ImageView typeIcon = ViewBindings.findChildViewById(rootView, viewId);
        if (typeIcon != null) {
            viewId = ViewIds.statusIcon;
            ImageView statusIcon = ViewBindings.findChildViewById(rootView, viewId);
            if (statusIcon != null) {
                viewId = ViewIds.shareIcon;
                // The share icon is not checked; a null value passes through to the binding.
                ImageView shareIcon = ViewBindings.findChildViewById(rootView, viewId);
                viewId = ViewIds.fileName;
                TextView nameText = ViewBindings.findChildViewById(rootView, viewId);
                if (nameText != null) {
                    // The guideline is looked up by the shared guidelineStart id and, unlike in
                    // the banner binding, is required here.
                    viewId = ViewIds.guidelineStart;
                    Guideline guideline = ViewBindings.findChildViewById(rootView, viewId);
                    if (guideline != null) {
                        viewId = ViewIds.menuContainer;
                        // menuLayout may be null; callers must check it before use.
                        FrameLayout menuLayout = ViewBindings.findChildViewById(rootView, viewId);
                        viewId = ViewIds.divider;
                        View divider = ViewBindings.findChildViewById(rootView, viewId);
                        if (divider != null) {
                            viewId = ViewIds.favoriteIcon;
                            ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, viewId);
                            if (favoriteIcon != null) {
                                viewId = ViewIds.moreIcon;
                                ImageView moreIcon = ViewBindings.findChildViewById(rootView, viewId);
                                if (moreIcon != null) {
                                    return new ItemSearchGridResultFileBinding(
                                            (ConstraintLayout) rootView,
                                            thumbnailImage,
                                            typeIcon,
                                            statusIcon,
                                            shareIcon,
                                            nameText,
                                            guideline,
                                            menuLayout,
                                            divider,
                                            favoriteIcon,
                                            moreIcon
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; the lookup order decides which id is
        // reported.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ItemSearchGridResultFileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static ItemSearchGridResultFileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added afterwards only when attachToParent is true;
        // bind then runs on that root.
        View root = inflater.inflate(LayoutIds.itemSearchGridResultFile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
