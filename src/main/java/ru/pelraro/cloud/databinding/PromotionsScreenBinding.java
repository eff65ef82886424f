/*
 * Gives typed access to promotions_screen: a progress area, an error area, a RecyclerView list and
 * a billing view, all under a ConstraintLayout root. inflate routes through bind, which looks up
 * each child by id in a labeled block. The first one missing breaks out with its id still stored
 * and ends in a NullPointerException naming it. The private constructor is reached only when all
 * four are found, so each field is non-null on a built instance.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.billing.view.NoGooglePlayView;
import ru.pelraro.cloud.ui.widget.CloudErrorAreaView;
import ru.pelraro.cloud.uikit.widget.CloudProgressAreaView;

/**
 * Class for object-style access to the views of the layout file promotions_screen.xml
 */
public final class PromotionsScreenBinding implements ViewBinding {
    // Infrastructure
    private final ConstraintLayout rootLayout;

    // Views
    public final CloudProgressAreaView progressArea;

    public final CloudErrorAreaView errorArea;

    public final RecyclerView itemsList;

    public final NoGooglePlayView noGooglePlayArea;

    /**
     * Only bind calls this, after every lookup has returned non-null.
     */
    private PromotionsScreenBinding(ConstraintLayout rootLayout,
                                    CloudProgressAreaView progressArea,
                                    CloudErrorAreaView errorArea, RecyclerView itemsList,
                                    NoGooglePlayView noGooglePlayArea) {
        this.rootLayout = rootLayout;
        this.progressArea = progressArea;
        this.errorArea = errorArea;
        this.itemsList = itemsList;
        this.noGooglePlayArea = noGooglePlayArea;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates unattached and adds to parent only when attachToParent is true; parent must then be
     * non-null or addView throws.
     */
    public static PromotionsScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(R.layout.promotions_screen, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No parent: no parent layout parameters are applied and nothing is attached.
     */
    public static PromotionsScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * For example, if errorArea is absent, the block breaks with id equal to R.id.errorArea, and
     * itemsList and noGooglePlayArea are never searched.
     */
    public static PromotionsScreenBinding bind(View rootView) {
        int id;
        missingView: {
            id = R.id.progressArea;
            CloudProgressAreaView progressArea = ViewBindings.findChildViewById(rootView, id);
            if(progressArea == null) {
                break missingView;
            }

            id = R.id.errorArea;
            CloudErrorAreaView errorArea = ViewBindings.findChildViewById(rootView, id);
            if(errorArea == null) {
                break missingView;
            }

            id = R.id.itemsList;
            RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
            if(itemsList == null) {
                break missingView;
            }

            id = R.id.noGooglePlayArea;
            // The generic result is cast to NoGooglePlayView, so a view of another class under
            // this id throws ClassCastException rather than producing null.
            NoGooglePlayView noGooglePlayArea = ViewBindings.findChildViewById(rootView, id);
            if(noGooglePlayArea == null) {
                break missingView;
            }

            // The cast requires a ConstraintLayout root, otherwise ClassCastException after all
            // lookups succeeded.
            return new PromotionsScreenBinding((ConstraintLayout) rootView, progressArea, errorArea, itemsList,
                    noGooglePlayArea);
        }
        // The resource name of the first missing id goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
