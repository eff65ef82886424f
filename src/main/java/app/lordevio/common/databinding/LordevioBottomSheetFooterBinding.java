/*
 * Gives typed access to a bottom sheet footer made of two IconActionButtons and a title TextView.
 * bind resolves the three ids in order under the root and throws a NullPointerException naming the
 * first absent one. inflate attaches the layout into a required parent and binds against that
 * parent, so the binding's root is the parent. All view fields are final and non-null once bind
 * returns.
 */
package app.lordevio.common.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids1.LayoutIds;
import app.res.ids1.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.lordevio.ui.button.IconActionButton;

import com.google.android.material.R;

public final class LordevioBottomSheetFooterBinding implements ViewBinding {
    /**
     * The root given to bind; via inflate it is the parent the layout was added to.
     */
    private final View rootView;

    public final IconActionButton positiveButton;

    public final IconActionButton negativeButton;

    public final TextView titleText;

    private LordevioBottomSheetFooterBinding(
            View rootView,
            IconActionButton positiveButton,
            IconActionButton negativeButton,
            TextView titleText) {
        this.rootView = rootView;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Order matters only for error reporting: positive button, then negative, then title, and the
     * first miss is the one reported.
     */
    public static LordevioBottomSheetFooterBinding bind(View rootView) {
        int id;
        missingId:
        {
            // The view under ViewIds.firstResId must be an IconActionButton, and it is exposed as
            // positiveButton.
            id = ViewIds.firstResId;
            IconActionButton positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }

            // The view under ViewIds.secondResId becomes negativeButton.
            id = ViewIds.secondResId;
            IconActionButton negativeButton = ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) {
                break missingId;
            }

            // The title uses the Material library's shared R.id.title instead of an id from this
            // module's ViewIds.
            id = R.id.title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new LordevioBottomSheetFooterBinding(rootView, positiveButton, negativeButton, titleText);
        }
        // Reached only through a break, with id holding the failed lookup's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * A null parent is rejected because the layout is attached to it and bind runs on that parent.
     */
    public static LordevioBottomSheetFooterBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds.resourceId, parent);
        return bind(parent);
    }
}
