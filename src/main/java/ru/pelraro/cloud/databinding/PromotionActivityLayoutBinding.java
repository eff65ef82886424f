/*
 * Gives typed access to promotion_activity_layout: a fragment container and an included toolbar
 * under a CoordinatorLayout root. inflate inflates without attaching, adds the view to the parent
 * on request, then calls bind. bind finds both children by id and wraps the toolbar view in its
 * own binding. It throws NullPointerException naming the first missing id.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import ru.pelraro.cloud.R;

/**
 * Class for object-style access to the views of the layout file promotion_activity_layout.xml
 */
public final class PromotionActivityLayoutBinding implements ViewBinding {
    // Infrastructure
    private final CoordinatorLayout rootLayout;

    // Views
    public final FragmentContainerView fragmentContainer;

    /**
     * Binding for the included toolbar, built in bind from the view found under the toolbarBlock
     * id.
     */
    public final ToolbarBinding toolbarBlock;

    private PromotionActivityLayoutBinding(CoordinatorLayout rootLayout,
                                           FragmentContainerView fragmentContainer,
                                           ToolbarBinding toolbarBlock) {
        this.rootLayout = rootLayout;
        this.fragmentContainer = fragmentContainer;
        this.toolbarBlock = toolbarBlock;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    /**
     * Since addView is called on parent when attachToParent is true, parent must be non-null in
     * that case.
     */
    public static PromotionActivityLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                         boolean attachToParent) {
        View root = inflater.inflate(R.layout.promotion_activity_layout, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PromotionActivityLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * id is set before each lookup, so a missing fragmentContainer breaks with its id and the
     * toolbar is never searched.
     */
    public static PromotionActivityLayoutBinding bind(View rootView) {
        int id;
        missingView: {
            id = R.id.fragmentContainer;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if(fragmentContainer == null) {
                break missingView;
            }

            id = R.id.toolbarBlock;
            View toolbarBlock = ViewBindings.findChildViewById(rootView, id);
            if(toolbarBlock == null) {
                break missingView;
            }
            // Runs only after the toolbar view is found; anything the nested bind throws leaves
            // this call.
            ToolbarBinding binding_toolbarBlock = ToolbarBinding.bind(toolbarBlock);

            // Requires the root itself to be a CoordinatorLayout, otherwise ClassCastException.
            return new PromotionActivityLayoutBinding((CoordinatorLayout) rootView, fragmentContainer,
                    binding_toolbarBlock);
        }
        // Reached only by a break; the message names the id left in id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
