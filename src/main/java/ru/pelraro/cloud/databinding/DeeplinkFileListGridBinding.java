/*
 * Wraps the deeplink_file_list_grid layout, whose root is a CardView, in an object whose public
 * final fields point at its eleven child views. Each inflate overload builds the view tree and
 * passes it to bind. bind finds each child by resource ID and throws a NullPointerException naming
 * the first one that is missing. Only after all children are found does it cast the root and call
 * the private constructor. Once built, no field changes, and getRoot returns the same CardView
 * every time.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.stories.ui.views.SquareConstraintLayout;

public final class DeeplinkFileListGridBinding implements ViewBinding {
    /**
     * The layout's root, cast from the inflated view in bind; it is private and reached only
     * through getRoot.
     */
    private final CardView rootView;

    /**
     * thumbnail and image are both SimpleDraweeView, so they are told apart only by the ID each
     * was looked up with in bind.
     */
    public final SimpleDraweeView thumbnail;

    public final LinearLayout container;

    public final ImageView firstIcon;

    public final ImageView secondIcon;

    public final ImageView thirdIcon;

    public final SimpleDraweeView image;

    public final SquareConstraintLayout squareLayout;

    public final ImageView fourthIcon;

    public final ImageView fifthIcon;

    public final TextView nameText;

    public final View overlay;

    /**
     * Takes the views by position, and bind must pass them in this exact order. Five parameters
     * are ImageView and two are SimpleDraweeView, so swapping two of the same type still compiles
     * but wires a field to the wrong view.
     */
    private DeeplinkFileListGridBinding(CardView rootView, SimpleDraweeView thumbnail,
            LinearLayout container, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon,
            SimpleDraweeView image, SquareConstraintLayout squareLayout, ImageView fourthIcon,
            ImageView fifthIcon, TextView nameText, View overlay) {
        this.rootView = rootView;
        this.thumbnail = thumbnail;
        this.container = container;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.image = image;
        this.squareLayout = squareLayout;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
        this.nameText = nameText;
        this.overlay = overlay;
    }

    /**
     * With no parent, the root's XML layout_ attributes get no parent to build layout params from,
     * and the view is not attached anywhere.
     */
    public static DeeplinkFileListGridBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null, because the view is added to it with
     * parent.addView after inflation.
     */
    public static DeeplinkFileListGridBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false keeps inflate returning the layout's own root, which bind then casts to
        // CardView; with true, LayoutInflater would return the parent instead. A non-null parent
        // still supplies the layout params.
        View view = inflater.inflate(R.layout.deeplink_file_list_grid, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    /**
     * ViewBindings.findChildViewById searches below each direct child of view and returns null
     * when view is not a ViewGroup, so the root's own ID is never matched. Lookups run in field
     * order, and the first missing view throws, so later views are not checked.
     */
    public static DeeplinkFileListGridBinding bind(View view) {
        // A cast throws ClassCastException if the view under this ID is of another type. A null
        // result passes the cast and is caught by the check below.
        SimpleDraweeView thumbnail = (SimpleDraweeView) ViewBindings.findChildViewById(view, 2131427513);
        if (thumbnail == null) {
            // getResourceName turns the numeric ID back into its package:type/entry name, so the
            // message says which view the layout lacks.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131427513)));
        }

        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, 2131427699);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131427699)));
        }

        ImageView firstIcon = (ImageView) ViewBindings.findChildViewById(view, 2131427912);
        if (firstIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131427912)));
        }

        ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(view, 2131428882);
        if (secondIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131428882)));
        }

        ImageView thirdIcon = (ImageView) ViewBindings.findChildViewById(view, 2131428888);
        if (thirdIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131428888)));
        }

        SimpleDraweeView image = (SimpleDraweeView) ViewBindings.findChildViewById(view, 2131429165);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131429165)));
        }

        SquareConstraintLayout squareLayout = (SquareConstraintLayout) ViewBindings.findChildViewById(view, 2131429169);
        if (squareLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131429169)));
        }

        ImageView fourthIcon = (ImageView) ViewBindings.findChildViewById(view, 2131429199);
        if (fourthIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131429199)));
        }

        ImageView fifthIcon = (ImageView) ViewBindings.findChildViewById(view, 2131429395);
        if (fifthIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131429395)));
        }

        TextView nameText = (TextView) ViewBindings.findChildViewById(view, 2131430836);
        if (nameText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131430836)));
        }

        View overlay = ViewBindings.findChildViewById(view, 2131430998);
        if (overlay == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131430998)));
        }

        // The root is cast last, so a root that is not a CardView is reported only after every
        // child lookup has succeeded.
        return new DeeplinkFileListGridBinding((CardView) view, thumbnail, container, firstIcon, secondIcon, thirdIcon, image, squareLayout, fourthIcon, fifthIcon, nameText, overlay);
    }
}
