/*
 * Wraps the promo tariffs screen layout in a binding whose fields reach its progress area, error
 * area, list and content container directly. inflate creates the tree and delegates to bind. bind
 * resolves all four children by ID and throws a NullPointerException naming the first one absent,
 * so no field of a returned binding is null.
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
import ru.pelraro.cloud.ui.widget.CloudErrorAreaView;
import ru.pelraro.cloud.uikit.widget.CloudProgressAreaView;

public final class UniversalPromoTariffsFragmentBinding implements ViewBinding {
    public final CloudProgressAreaView progressArea;
    /**
     * The inflated root. It is a separate object from contentLayout, which is a ConstraintLayout
     * found below it.
     */
    private final ConstraintLayout rootView;
    public final CloudErrorAreaView errorArea;
    public final RecyclerView recyclerView;
    public final ConstraintLayout contentLayout;
    private UniversalPromoTariffsFragmentBinding(
            ConstraintLayout rootView,
            CloudProgressAreaView progressArea,
            CloudErrorAreaView errorArea,
            RecyclerView recyclerView,
            ConstraintLayout contentLayout
    ) {
        this.rootView = rootView;
        this.progressArea = progressArea;
        this.errorArea = errorArea;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static UniversalPromoTariffsFragmentBinding inflate(LayoutInflater inflater) {
        // Same as inflating with no parent and no attachment; the root is returned unattached.
        return inflate(inflater, null, false);
    }

    public static UniversalPromoTariffsFragmentBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent
    ) {
        // parent is used only for layout params here; adding the view to parent is done on the
        // next lines.
        View root = inflater.inflate(R.layout.universal_promo_tariffs_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UniversalPromoTariffsFragmentBinding bind(View rootView) {
        int id;
        // Lookups run in field order, and id is set before each search so a break reports the view
        // that failed. For example, a layout lacking both error_area and recycler_view stops with
        // id equal to R.id.error_area.
        missingId:
        {
            id = R.id.progress_area;
            CloudProgressAreaView progressArea = ViewBindings.findChildViewById(rootView, R.id.progress_area);
            if (progressArea == null) {
                break missingId;
            }

            id = R.id.error_area;
            CloudErrorAreaView errorArea = ViewBindings.findChildViewById(rootView, R.id.error_area);
            if (errorArea == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
            if (recyclerView == null) {
                break missingId;
            }

            // The field named contentLayout is bound to the promo_content_layout ID.
            id = R.id.promo_content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.promo_content_layout);
            if (contentLayout == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed. The root cast requires the layout's top
            // element to be a ConstraintLayout.
            return new UniversalPromoTariffsFragmentBinding((ConstraintLayout) rootView, progressArea, errorArea,
                    recyclerView, contentLayout);
        }
        // Runs only after a break, with id naming the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
