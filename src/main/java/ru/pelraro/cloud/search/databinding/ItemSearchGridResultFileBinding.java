/*
 * Binds the grid file item layout and exposes two groups of views: ten looked up through ViewIds
 * and eight through ru.pelraro.cloud.R.id. bind checks the first group in a nested chain that
 * records the last checked ID in viewId and throws with its resource name. It then checks the
 * second group with a separate throw for each view. Some lookups in each group have no null check,
 * so those fields may be null. inflate creates the layout without attaching it and hands the root
 * to bind, which also requires the root to be a ConstraintLayout.
 */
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

public final class ItemSearchGridResultFileBinding implements ViewBinding {

    private final ConstraintLayout rootLayout;

    /**
     * May be null: bind does not check the thumbnail lookup.
     */
    public final ImageView thumbnailImage;

    public final ImageView typeIcon;

    public final ImageView statusIcon;

    /**
     * May be null: shareIcon is looked up without a check.
     */
    public final ImageView shareIcon;

    public final TextView nameText;

    /**
     * Required: bind throws if the guidelineStart view is absent.
     */
    public final Guideline guideline;

    /**
     * May be null: menuContainer is not checked.
     */
    public final FrameLayout menuLayout;

    public final View divider;

    public final ImageView favoriteIcon;

    public final ImageView moreIcon;

    /**
     * The fields from here down come from ru.pelraro.cloud.R.id lookups rather than ViewIds. All
     * of them are required except gridFileMenuButton and gridFileSelectArea, which may be null.
     */
    public final ImageView gridFileImageView;

    public final ImageView folderIconImageView;

    public final ImageView gridFileMenuButton;

    public final TextView gridFileNameTextView;

    public final ImageView unselectedFileImageView;

    public final ImageView selectedFileImageView;

    public final View selectFileMask;

    public final View gridFileSelectArea;

    /**
     * Takes the views in the same order bind passes them, first the ViewIds group and then the
     * R.id group. Assigning the R.id group first inside the body changes nothing, because every
     * field is final and set exactly once.
     */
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
            ImageView moreIcon,
            ImageView gridFileImageView, ImageView folderIconImageView, ImageView gridFileMenuButton, TextView gridFileNameTextView, ImageView unselectedFileImageView, ImageView selectedFileImageView, View selectFileMask, View gridFileSelectArea) {
        this.gridFileImageView = gridFileImageView;
        this.folderIconImageView = folderIconImageView;
        this.gridFileMenuButton = gridFileMenuButton;
        this.gridFileNameTextView = gridFileNameTextView;
        this.unselectedFileImageView = unselectedFileImageView;
        this.selectedFileImageView = selectedFileImageView;
        this.selectFileMask = selectFileMask;
        this.gridFileSelectArea = gridFileSelectArea;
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

    public static ItemSearchGridResultFileBinding bind(View rootView) {
        // At the fall-through, viewId always holds the ID of a checked lookup. The unchecked
        // lookups (thumbnail, shareIcon, menuContainer) are overwritten by the next assignment
        // before any check runs.
        int viewId;
        viewId = ViewIds.thumbnail;
        ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, viewId);
        viewId = ViewIds.typeIcon;
        ImageView typeIcon = ViewBindings.findChildViewById(rootView, viewId);
        if (typeIcon != null) {
            viewId = ViewIds.statusIcon;
            ImageView statusIcon = ViewBindings.findChildViewById(rootView, viewId);
            if (statusIcon != null) {
                viewId = ViewIds.shareIcon;
                ImageView shareIcon = ViewBindings.findChildViewById(rootView, viewId);
                viewId = ViewIds.fileName;
                TextView nameText = ViewBindings.findChildViewById(rootView, viewId);
                if (nameText != null) {
                    viewId = ViewIds.guidelineStart;
                    Guideline guideline = ViewBindings.findChildViewById(rootView, viewId);
                    if (guideline != null) {
                        viewId = ViewIds.menuContainer;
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
                                    // Each required view in the second group throws with its own
                                    // resource name instead of going through viewId. The
                                    // fall-through at the end is therefore reached only from the
                                    // first group's checks.
                                    ImageView _gridFileImageView = ViewBindings.findChildViewById(rootView, ru.pelraro.cloud.R.id.grid_file_image_view);
                                    if (_gridFileImageView == null) {
                                      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ru.pelraro.cloud.R.id.grid_file_image_view)));
                                    }
                                    ImageView _folderIconImageView = ViewBindings.findChildViewById(rootView, ru.pelraro.cloud.R.id.folder_icon_image_view);
                                    if (_folderIconImageView == null) {
                                      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ru.pelraro.cloud.R.id.folder_icon_image_view)));
                                    }
                                    // No null check here, so gridFileMenuButton may be null.
                                    ImageView _gridFileMenuButton = ViewBindings.findChildViewById(rootView, ru.pelraro.cloud.R.id.grid_file_menu_button);
                                    TextView _gridFileNameTextView = ViewBindings.findChildViewById(rootView, ru.pelraro.cloud.R.id.grid_file_name_text_view);
                                    if (_gridFileNameTextView == null) {
                                      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ru.pelraro.cloud.R.id.grid_file_name_text_view)));
                                    }
                                    ImageView _unselectedFileImageView = ViewBindings.findChildViewById(rootView, ru.pelraro.cloud.R.id.unselected_file_image_view);
                                    if (_unselectedFileImageView == null) {
                                      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ru.pelraro.cloud.R.id.unselected_file_image_view)));
                                    }
                                    ImageView _selectedFileImageView = ViewBindings.findChildViewById(rootView, ru.pelraro.cloud.R.id.selected_file_image_view);
                                    if (_selectedFileImageView == null) {
                                      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ru.pelraro.cloud.R.id.selected_file_image_view)));
                                    }
                                    View _selectFileMask = ViewBindings.findChildViewById(rootView, ru.pelraro.cloud.R.id.select_file_mask);
                                    if (_selectFileMask == null) {
                                      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ru.pelraro.cloud.R.id.select_file_mask)));
                                    }
                                    // Also unchecked, so gridFileSelectArea may be null.
                                    View _gridFileSelectArea = ViewBindings.findChildViewById(rootView, ru.pelraro.cloud.R.id.grid_file_select_area);
                                    // Arguments must follow the constructor's order exactly.
                                    // Swapping two of the same type, such as favoriteIcon and
                                    // moreIcon, would still compile but would bind the wrong
                                    // views.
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
                                            moreIcon, _gridFileImageView, _folderIconImageView, _gridFileMenuButton, _gridFileNameTextView, _unselectedFileImageView, _selectedFileImageView, _selectFileMask, _gridFileSelectArea
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when typeIcon, statusIcon, fileName, guidelineStart, divider, favoriteIcon or
        // moreIcon was null. For example, a missing divider leaves viewId at ViewIds.divider.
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

    /**
     * A true attachToParent requires a non-null parent, because the view is inflated unattached
     * and then added with addView.
     */
    public static ItemSearchGridResultFileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.itemSearchGridResultFile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
