/*
 * Binds a recycler item layout with a LinearLayout root holding two text views, an ImageButton, a
 * MailIdRoundedIcon and a nested LinearLayout. Both inflate overloads end in bind, which looks up
 * the five children in a fixed order, casts each to its field type, and throws
 * NullPointerException naming the first id it cannot find.
 */
package ru.pelraro.id.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.pelraro.id.ui.widgets.MailIdRoundedIcon;

public final class MailIdRecyclerItemIconTextArrowBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView textView;

    public final ImageButton imageButton;

    public final MailIdRoundedIcon icon;

    public final TextView secondTextView;

    /**
     * Found by ViewIds.item_layout beneath the root, so it is a separate view from rootView even
     * though both are LinearLayouts.
     */
    public final LinearLayout linearLayout;

    private MailIdRecyclerItemIconTextArrowBinding(LinearLayout rootView,
            TextView textView, ImageButton imageButton,
            MailIdRoundedIcon icon, TextView secondTextView,
            LinearLayout linearLayout) {
        this.rootView = rootView;
        this.textView = textView;
        this.imageButton = imageButton;
        this.icon = icon;
        this.secondTextView = secondTextView;
        this.linearLayout = linearLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MailIdRecyclerItemIconTextArrowBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    public static MailIdRecyclerItemIconTextArrowBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. Attaching to parent is done below only when
        // attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(Layouts.mail_id_recycler_item_icon_text_arrow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MailIdRecyclerItemIconTextArrowBinding bind(View rootView) {
        // When a view is missing, id holds the id of the view that was not found.
        int id;
        // Lookup order decides what is reported. If icon is missing, id was last set to
        // ViewIds.icon, the break skips the secondTextView and item_layout checks, and the message
        // names icon.
        missingId: {
            id = ViewIds.item_text;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = ViewIds.imageButton;
            ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (imageButton == null) {
                break missingId;
            }

            id = ViewIds.icon;
            MailIdRoundedIcon icon = (MailIdRoundedIcon) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.secondTextView;
            TextView secondTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }

            id = ViewIds.item_layout;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            // Reached only when all five children were found. The root cast can still throw
            // ClassCastException.
            return new MailIdRecyclerItemIconTextArrowBinding((LinearLayout) rootView, textView, imageButton,
                    icon, secondTextView, linearLayout);
        }
        // getResourceName throws Resources.NotFoundException if the id has no resource name, and
        // that exception then replaces the NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
