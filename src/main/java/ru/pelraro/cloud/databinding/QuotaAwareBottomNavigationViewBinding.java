/*
 * Gives typed access to quota_aware_bottom_navigation_view: a FrameLayout container, an
 * ImageButton and two TextViews under a ConstraintLayout root. inflate inflates without attaching
 * and adds the view to the parent on request. It then calls bind, which finds each child by id.
 * bind stops at the first missing child and throws NullPointerException with that child's resource
 * name. The private constructor runs only once all four are found.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;

/**
 * Class for object-style access to the views of the layout file quota_aware_bottom_navigation_view.xml
 */
public final class QuotaAwareBottomNavigationViewBinding implements ViewBinding {
    // Infrastructure
    private final ConstraintLayout rootLayout;

    // Views
    public final FrameLayout navContainer;

    public final ImageButton navButton;

    public final TextView firstLabel;

    public final TextView secondLabel;

    /**
     * Only bind calls this, after all four lookups returned non-null.
     */
    private QuotaAwareBottomNavigationViewBinding(ConstraintLayout rootLayout,
                                                  FrameLayout navContainer,
                                                  ImageButton navButton, TextView firstLabel,
                                                  TextView secondLabel) {
        this.rootLayout = rootLayout;
        this.navContainer = navContainer;
        this.navButton = navButton;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflated unattached; added to parent only when attachToParent is true, so parent must be
     * non-null in that case.
     */
    public static QuotaAwareBottomNavigationViewBinding inflate(LayoutInflater inflater,
                                                                ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.quota_aware_bottom_navigation_view, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No parent: no parent layout parameters and no attaching.
     */
    public static QuotaAwareBottomNavigationViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Each lookup assigns id first, so a break leaves the missing one's id. For example, if
     * navButton is absent, the block exits there and firstLabel and secondLabel are not searched.
     */
    public static QuotaAwareBottomNavigationViewBinding bind(View rootView) {
        int id;
        missingView: {
            id = R.id.navContainer;
            FrameLayout navContainer = ViewBindings.findChildViewById(rootView, id);
            if(navContainer == null) {
                break missingView;
            }

            id = R.id.navButton;
            ImageButton navButton = ViewBindings.findChildViewById(rootView, id);
            if(navButton == null) {
                break missingView;
            }

            id = R.id.firstLabel;
            TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if(firstLabel == null) {
                break missingView;
            }

            id = R.id.secondLabel;
            TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if(secondLabel == null) {
                break missingView;
            }

            // The cast requires a ConstraintLayout root; any other type throws ClassCastException
            // here.
            return new QuotaAwareBottomNavigationViewBinding((ConstraintLayout) rootView, navContainer, navButton,
                    firstLabel, secondLabel);
        }
        // Reached only via a break; the message carries the package:type/name form of id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
