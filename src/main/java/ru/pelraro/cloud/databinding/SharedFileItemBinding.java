/*
 * Binds the shared_file_item row layout, whose root is a CheckableRelativeLayout holding an icon
 * area, name and size texts, a preview card, a circular progress bar, menu and check icons and
 * several plain View markers. inflate creates the tree and passes it to bind, which looks up
 * eighteen children by id in a fixed order and stops at the first missing one. The root is stored
 * both as rootView and as contentLayout, so anything set on either acts on the same view.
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
import androidx.cardview.widget.CardView;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.CircleProgressBar;
import ru.pelraro.cloud.uikit.widget.CheckableRelativeLayout;

public final class SharedFileItemBinding implements ViewBinding {
    @NonNull
    public final ImageView checkIcon;
    @NonNull
    public final View clickArea;
    /**
     * Same object as rootView; see the constructor call in bind.
     */
    @NonNull
    public final CheckableRelativeLayout contentLayout;
    @NonNull
    public final FrameLayout iconContainer;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final TextView nameText;
    /**
     * Held as a plain View, like clickArea, progressView, separator, statusView and menuView, so
     * only View methods are available without a cast.
     */
    @NonNull
    public final View overlayView;
    @NonNull
    public final CircleProgressBar progressBar;
    @NonNull
    public final View progressView;
    @NonNull
    public final SimpleDraweeView preview;
    @NonNull
    public final CardView previewCard;
    @NonNull
    private final CheckableRelativeLayout rootView;
    @NonNull
    public final View separator;
    @NonNull
    public final TextView sizeText;
    @NonNull
    public final View statusView;
    /**
     * Filled from the child with id badgeIcon, not from an id matching this field's name.
     */
    @NonNull
    public final ImageView statusIcon;
    public final ImageView typeIcon;
    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView menuIcon;

    @NonNull
    public final View menuView;

    /**
     * Parameters follow the lookup order in bind, not the field order; the root arrives twice, as
     * the first argument for rootView and the eighteenth for contentLayout, and the ImageView
     * found under badgeIcon becomes statusIcon.
     */
    private SharedFileItemBinding(@NonNull CheckableRelativeLayout checkableRelativeLayout, @NonNull FrameLayout frameLayout, @NonNull ImageView imageView, @NonNull View view, @NonNull ImageView imageView2, @NonNull View view2, @NonNull TextView textView, @NonNull View view3, @NonNull View view4, @NonNull ImageView imageView3, @NonNull TextView textView2, @NonNull View view5, @NonNull View view6, @NonNull ImageView imageView4, @NonNull SimpleDraweeView simpleDraweeView, @NonNull CardView cardView, @NonNull ImageView imageView5, @NonNull CheckableRelativeLayout checkableRelativeLayout2, @NonNull LinearLayout linearLayout, @NonNull CircleProgressBar circleProgressBar) {
        this.rootView = checkableRelativeLayout;
        this.iconContainer = frameLayout;
        this.icon = imageView;
        this.overlayView = view;
        this.statusIcon = imageView2;
        this.statusView = view2;
        this.nameText = textView;
        this.separator = view3;
        this.clickArea = view4;
        this.typeIcon = imageView3;
        this.sizeText = textView2;
        this.progressView = view5;
        this.menuView = view6;
        this.menuIcon = imageView4;
        this.preview = simpleDraweeView;
        this.previewCard = cardView;
        this.checkIcon = imageView5;
        this.contentLayout = checkableRelativeLayout2;
        this.infoLayout = linearLayout;
        this.progressBar = circleProgressBar;
    }
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public CheckableRelativeLayout getRoot() {
        return this.rootView;
    }
    @NonNull
    public static SharedFileItemBinding bind(@NonNull View view) {
        // i is updated before each lookup so the throw at the end names the first id not found;
        // e.g. if every view up to typeIcon is present but sizeText is not, i is R.id.sizeText at
        // the throw.
        int i = R.id.iconContainer;
        // Lookups search only below the root, so each id must belong to a descendant; a match on
        // the root's own id does not count.
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.iconContainer);
        if (frameLayout != null) {
            i = R.id.icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.icon);
            if (imageView != null) {
                i = R.id.overlayView;
                // Views needed only as View are kept uncast, so their layout type can change
                // without touching this code.
                View findChildViewById = ViewBindings.findChildViewById(view, R.id.overlayView);
                if (findChildViewById != null) {
                    i = R.id.badgeIcon;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.badgeIcon);
                    if (imageView2 != null) {
                        i = R.id.statusView;
                        View findChildViewById2 = ViewBindings.findChildViewById(view, R.id.statusView);
                        if (findChildViewById2 != null) {
                            i = R.id.nameText;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.nameText);
                            if (textView != null) {
                                i = R.id.separator;
                                View findChildViewById3 = ViewBindings.findChildViewById(view, R.id.separator);
                                if (findChildViewById3 != null) {
                                    i = R.id.clickArea;
                                    View findChildViewById4 = ViewBindings.findChildViewById(view, R.id.clickArea);
                                    if (findChildViewById4 != null) {
                                        i = R.id.typeIcon;
                                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.typeIcon);
                                        if (imageView3 != null) {
                                            i = R.id.sizeText;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.sizeText);
                                            if (textView2 != null) {
                                                i = R.id.progressView;
                                                View findChildViewById5 = ViewBindings.findChildViewById(view, R.id.progressView);
                                                if (findChildViewById5 != null) {
                                                    i = R.id.menuView;
                                                    View findChildViewById6 = ViewBindings.findChildViewById(view, R.id.menuView);
                                                    if (findChildViewById6 != null) {
                                                        i = R.id.menuIcon;
                                                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, R.id.menuIcon);
                                                        if (imageView4 != null) {
                                                            i = R.id.preview;
                                                            // The cast expects a Fresco SimpleDraweeView; any
                                                            // other view type under this id throws
                                                            // ClassCastException.
                                                            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(view, R.id.preview);
                                                            if (simpleDraweeView != null) {
                                                                i = R.id.previewCard;
                                                                CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.previewCard);
                                                                if (cardView != null) {
                                                                    i = R.id.check_icon;
                                                                    ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, R.id.check_icon);
                                                                    if (imageView5 != null) {
                                                                        // The root cast sits between the check_icon and
                                                                        // infoLayout lookups, so a root of another type
                                                                        // throws ClassCastException only after the first
                                                                        // sixteen views are found.
                                                                        CheckableRelativeLayout checkableRelativeLayout = (CheckableRelativeLayout) view;
                                                                        i = R.id.infoLayout;
                                                                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.infoLayout);
                                                                        if (linearLayout != null) {
                                                                            i = R.id.progressBar;
                                                                            // CircleProgressBar is the app's own widget; a
                                                                            // platform ProgressBar under this id would fail the
                                                                            // cast.
                                                                            CircleProgressBar circleProgressBar = (CircleProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
                                                                            if (circleProgressBar != null) {
                                                                                // checkableRelativeLayout is passed as both first
                                                                                // and eighteenth argument, making rootView and
                                                                                // contentLayout the same object.
                                                                                return new SharedFileItemBinding(checkableRelativeLayout, frameLayout, imageView, findChildViewById, imageView2, findChildViewById2, textView, findChildViewById3, findChildViewById4, imageView3, textView2, findChildViewById5, findChildViewById6, imageView4, simpleDraweeView, cardView, imageView5, checkableRelativeLayout, linearLayout, circleProgressBar);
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
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check above; getResourceName turns the id left in i into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
    @NonNull
    public static SharedFileItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent the root is left detached and its layout params from the XML are not
        // applied.
        return inflate(layoutInflater, null, false);
    }
    @NonNull
    public static SharedFileItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // false stops the inflater from attaching, and a non-null viewGroup only supplies layout
        // params; when z is true, addView attaches the row and needs viewGroup to be non-null.
        View inflate = layoutInflater.inflate(R.layout.shared_file_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
