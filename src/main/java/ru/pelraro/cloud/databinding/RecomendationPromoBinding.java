/*
 * Gives typed access to recomendation_promo: a title text, an action button and a description text
 * under a ConstraintLayout root. inflate inflates unattached, adds the view to the parent on
 * request and calls bind. bind finds each child by id in a labeled block and throws
 * NullPointerException naming the first id not found.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;

/**
 * Class for object-style access to the views of the layout file recomendation_promo.xml
 */
public final class RecomendationPromoBinding implements ViewBinding {
    // Infrastructure
    private final ConstraintLayout rootLayout;

    // Views
    public final TextView titleText;

    public final Button actionButton;

    public final TextView descriptionText;

    private RecomendationPromoBinding(ConstraintLayout rootLayout, TextView titleText,
                                      Button actionButton, TextView descriptionText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.descriptionText = descriptionText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Added to parent only when attachToParent is true; parent must then be non-null or addView
     * throws.
     */
    public static RecomendationPromoBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                    boolean attachToParent) {
        View root = inflater.inflate(R.layout.recomendation_promo, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No parent: no parent layout parameters and no attaching.
     */
    public static RecomendationPromoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecomendationPromoBinding bind(View rootView) {
        int id;
        missingView: {
            // titleText and actionButton are found under recommendationTitleText and
            // recommendationActionButton, so their field names differ from the layout ids, while
            // descriptionText matches its id.
            id = R.id.recommendationTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if(titleText == null) {
                break missingView;
            }

            id = R.id.recommendationActionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if(actionButton == null) {
                break missingView;
            }

            id = R.id.descriptionText;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if(descriptionText == null) {
                break missingView;
            }

            // Reached only when all three lookups succeeded; the cast requires a ConstraintLayout
            // root.
            return new RecomendationPromoBinding((ConstraintLayout) rootView, titleText, actionButton, descriptionText);
        }
        // The first missing child's id, left in id by the break, is turned into its resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
