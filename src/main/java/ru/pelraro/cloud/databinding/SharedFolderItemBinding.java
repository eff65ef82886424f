/*
 * Binds the shared_folder_item row layout: a CheckableRelativeLayout root with icon and folder
 * containers, badge, status and check icons, name, count and date texts, and an info LinearLayout.
 * inflate builds the tree and passes it to bind, which looks up twelve children by id in a fixed
 * order and throws at the first missing one. Several fields take views from ids with other names,
 * and the root is kept both as rootView and as contentLayout.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.uikit.widget.CheckableRelativeLayout;

public final class SharedFolderItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout iconContainer;
    @NonNull
    public final ImageView badgeIcon;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView dateText;
    /**
     * Filled from the child with id statusView, held as a plain View.
     */
    @NonNull
    public final View divider;
    /**
     * Filled from the child with id folderNameText.
     */
    @NonNull
    public final TextView nameText;
    @NonNull
    private final CheckableRelativeLayout rootView;
    @NonNull
    public final ImageView icon;
    /**
     * Same object as rootView, since bind passes the root for both.
     */
    @NonNull
    public final CheckableRelativeLayout contentLayout;
    /**
     * Filled from the child with id check_icon.
     */
    @NonNull
    public final ImageView menuIcon;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final FrameLayout folderContainer;
    /**
     * Filled from the child with id folderInfoLayout.
     */
    @NonNull
    public final LinearLayout infoLayout;
    public final ImageView checkIcon;

    /**
     * Parameters follow bind's lookup order: the root comes first and again twelfth, for
     * contentLayout, and the three TextView arguments map positionally to nameText, countText and
     * dateText, so reordering them would swap fields without a compile error.
     */
    private SharedFolderItemBinding(@NonNull CheckableRelativeLayout checkableRelativeLayout, @NonNull FrameLayout frameLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull View view, @NonNull ImageView imageView3, @NonNull FrameLayout frameLayout2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull ImageView imageView4, @NonNull CheckableRelativeLayout checkableRelativeLayout2, @NonNull ImageView imageView5, @NonNull LinearLayout linearLayout) {
        this.rootView = checkableRelativeLayout;
        this.iconContainer = frameLayout;
        this.icon = imageView;
        this.badgeIcon = imageView2;
        this.divider = view;
        this.statusIcon = imageView3;
        this.folderContainer = frameLayout2;
        this.nameText = textView;
        this.countText = textView2;
        this.dateText = textView3;
        this.menuIcon = imageView4;
        this.contentLayout = checkableRelativeLayout2;
        this.checkIcon = imageView5;
        this.infoLayout = linearLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public CheckableRelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SharedFolderItemBinding bind(@NonNull View view) {
        // i tracks the id being searched so the throw names the first missing view; e.g. if all
        // views through folderContainer are found but folderNameText is not, the message names
        // folderNameText.
        int i = R.id.iconContainer;
        // Each lookup searches only below the root, so ids on the root itself are not matched.
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.iconContainer);
        if (frameLayout != null) {
            i = R.id.icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.icon);
            if (imageView != null) {
                i = R.id.badgeIcon;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.badgeIcon);
                if (imageView2 != null) {
                    i = R.id.statusView;
                    View findChildViewById = ViewBindings.findChildViewById(view, R.id.statusView);
                    if (findChildViewById != null) {
                        i = R.id.statusIcon;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.statusIcon);
                        if (imageView3 != null) {
                            i = R.id.folderContainer;
                            FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.folderContainer);
                            if (frameLayout2 != null) {
                                i = R.id.folderNameText;
                                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.folderNameText);
                                if (textView != null) {
                                    i = R.id.countText;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.countText);
                                    if (textView2 != null) {
                                        i = R.id.dateText;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.dateText);
                                        if (textView3 != null) {
                                            i = R.id.check_icon;
                                            ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, R.id.check_icon);
                                            if (imageView4 != null) {
                                                // The root cast comes after the first ten lookups,
                                                // so a root that is not a CheckableRelativeLayout
                                                // throws ClassCastException only once those ten
                                                // views are found.
                                                CheckableRelativeLayout checkableRelativeLayout = (CheckableRelativeLayout) view;
                                                i = R.id.folderCheckIcon;
                                                ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, R.id.folderCheckIcon);
                                                if (imageView5 != null) {
                                                    i = R.id.folderInfoLayout;
                                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.folderInfoLayout);
                                                    if (linearLayout != null) {
                                                        // checkableRelativeLayout is passed as both the
                                                        // first and the twelfth argument, so rootView and
                                                        // contentLayout are one object.
                                                        return new SharedFolderItemBinding(checkableRelativeLayout, frameLayout, imageView, imageView2, findChildViewById, imageView3, frameLayout2, textView, textView2, textView3, imageView4, checkableRelativeLayout, imageView5, linearLayout);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id left in i into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static SharedFolderItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating without a parent leaves the root detached, and its layout params from the XML
        // are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SharedFolderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching; with attachToParent true, addView needs parent
        // to be non-null.
        View root = inflater.inflate(R.layout.shared_folder_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
