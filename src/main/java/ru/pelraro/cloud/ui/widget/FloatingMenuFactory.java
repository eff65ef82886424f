/*
 * Builds expandable floating action button menus that share one collapsed icon, the fab
 * container's right and bottom margins, and an animation duration of 120. The three methods differ
 * in which items they add. Each addItem passes an icon, a label and a number, and build ends the
 * chain with the compact flag. create looks up the button, background and container in a given
 * view and picks compact mode itself, while the other two take these parts and the flag from the
 * caller.
 */
package ru.pelraro.cloud.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.utils.ScreenUtils;

@Deprecated
public class FloatingMenuFactory {
    /**
     * The private constructor keeps the class from being instantiated; only the static methods are
     * used.
     */
    private FloatingMenuFactory() {}

    public static ExpandableFabMenu create(View view, boolean visible) {
        FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fab);
        RelativeLayout backgroundLayout = (RelativeLayout) view.findViewById(R.id.fab_background);
        ViewGroup fabContainerLayout = (ViewGroup) view.findViewById(R.id.layout_fab);
        // The container's layout params must be margin params or this cast throws
        // ClassCastException; their right and bottom margins are handed to the menu.
        ViewGroup.MarginLayoutParams fabContainerLayoutParams = (ViewGroup.MarginLayoutParams) fabContainerLayout.getLayoutParams();
        // Compact only in landscape on a screen that is not large; a large screen in landscape, or
        // any screen in portrait, gives false.
        boolean compactFab = ScreenUtils.isLandscape(view.getContext()) && !ScreenUtils.isLargeScreen(view.getContext());
        ExpandableFabMenu expandableFabMenu = new ExpandableFabMenu(fab, backgroundLayout)
                .setCollapsedIconRes(R.drawable.ic_add_white_37dp)
                .setRightMargin(fabContainerLayoutParams.rightMargin).setBottomMargin(fabContainerLayoutParams.bottomMargin)
                .setAnimDuration(120L)
                .addItem(R.drawable.ic_create_folder_30dp, R.string.create_folder, 0)
                .addItem(R.drawable.ic_upload_30dp, R.string.upload_files, 2)
                .addItem(R.drawable.ic_upload_camera_30dp, R.string.photo_upload, 3)
                .addItem(R.drawable.ic_create_doc_30dp, R.string.create_doc, 4)
                .addItem(R.drawable.ic_upload_edoc_30dp, R.string.create_edoc, 5)
                .build(compactFab);
        // The menu is fully built before it is hidden, so callers get the same set-up menu whether
        // or not it starts visible.
        if (!visible) {
            expandableFabMenu.hide();
        }
        return expandableFabMenu;
    }

    /**
     * Variant with only the upload and create-doc items, numbered 2 and 4, and otherwise the same
     * styling as create.
     */
    public static ExpandableFabMenu createCompact(FloatingActionButton fab, RelativeLayout background, ViewGroup.MarginLayoutParams fabContainerLayoutParams, boolean compactFab) {
        return new ExpandableFabMenu(fab, background)
                .setCollapsedIconRes(R.drawable.ic_add_white_37dp)
                .setRightMargin(fabContainerLayoutParams.rightMargin).setBottomMargin(fabContainerLayoutParams.bottomMargin)
                .setAnimDuration(120L)
                .addItem(R.drawable.ic_upload_30dp, R.string.upload_files, 2)
                .addItem(R.drawable.ic_create_doc_30dp, R.string.create_doc, 4)
                .build(compactFab);
    }

    /**
     * Fullest variant: seven items, numbered 0, 6, 1, 2, 3, 4, 5 in that order.
     */
    public static ExpandableFabMenu createExpanded(FloatingActionButton fab, RelativeLayout background, ViewGroup.MarginLayoutParams fabContainerLayoutParams, boolean compactFab) {
        return new ExpandableFabMenu(fab, background)
                .setCollapsedIconRes(R.drawable.ic_add_white_37dp)
                .setRightMargin(fabContainerLayoutParams.rightMargin).setBottomMargin(fabContainerLayoutParams.bottomMargin)
                .setAnimDuration(120L)
                .addItem(R.drawable.ic_create_folder_30dp, R.string.create_folder, 0)
                .addItem(R.drawable.ic_create_file_30dp, R.string.create_text_file, 6)
                .addItem(2131232480, 2132084822, 1)
                .addItem(R.drawable.ic_upload_30dp, R.string.upload_files, 2)
                .addItem(R.drawable.ic_upload_camera_30dp, R.string.photo_upload, 3)
                .addItem(R.drawable.ic_create_doc_30dp, R.string.create_doc, 4)
                .addItem(R.drawable.ic_upload_edoc_30dp, R.string.create_edoc, 5)
                .build(compactFab);
    }

}
