/*
 * Gives typed access to the five views of the collage tutorial bubble layout. bind looks up each
 * required child by id under a given root and throws as soon as one is absent, so a returned
 * binding always has every field non-null. inflate attaches the layout straight into a required
 * parent and then binds against that parent, so getRoot returns the parent itself rather than a
 * separately inflated view.
 */
package app.lordevio.collage.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import collageres.LayoutIds;
import collageres.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class CollageTutorialBubbleBinding implements ViewBinding {
    /**
     * The view handed to bind; after inflate this is the caller's parent, not a newly created
     * root.
     */
    private final View rootView;

    public final ConstraintLayout bubbleLayout;

    public final ImageView arrowImage;

    public final TextView titleText;

    public final TextView bodyText;

    public final TextView footerText;

    private CollageTutorialBubbleBinding(
            View rootView,
            ConstraintLayout bubbleLayout,
            ImageView arrowImage,
            TextView titleText,
            TextView bodyText,
            TextView footerText) {
        this.rootView = rootView;
        this.bubbleLayout = bubbleLayout;
        this.arrowImage = arrowImage;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.footerText = footerText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Looks views up in a fixed order: bubble layout, arrow, title, body, footer. The first one
     * that is missing stops the search, and only that view is reported.
     */
    public static CollageTutorialBubbleBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so on break it still names the view that was not found.
        missingId:
        {
            id = ViewIds.bubbleLayout;
            ConstraintLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
            if (bubbleLayout == null) {
                break missingId;
            }

            id = ViewIds.arrowImage;
            ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
            if (arrowImage == null) {
                break missingId;
            }

            id = ViewIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.bodyText;
            TextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = ViewIds.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The only normal exit: reached only when all five lookups succeeded.
            return new CollageTutorialBubbleBinding(rootView, bubbleLayout, arrowImage, titleText, bodyText, footerText);
        }
        // Reached only through a break; turns the numeric id into its resource name so the message
        // names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The parent is mandatory because the layout is added directly to it and bind searches the
     * parent; the view returned by the inflater is not kept.
     */
    public static CollageTutorialBubbleBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate with a non-null parent attaches the inflated views to that
        // parent.
        inflater.inflate(LayoutIds.collageTutorialBubble, parent);
        return bind(parent);
    }
}
