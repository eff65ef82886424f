/*
 * Gives typed access to the imageviewer_page_doc layout, whose root is a CoordinatorLayout. That
 * root holds one included sub-layout, content_binding, which is bound through
 * ImageviewerPageOtherContentBinding so its title, subtitle, image and open button can be reached
 * through contentBinding. The root is also exposed as coordinator.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import ru.pelraro.cloud.R;

public final class ImageviewerPageDocBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final ImageviewerPageOtherContentBinding contentBinding;

    /**
     * The parameter order (root, nested binding, coordinator) differs from the field order, so
     * callers of this private constructor must follow the parameters.
     */
    private ImageviewerPageDocBinding(@NonNull CoordinatorLayout rootView,
                                      @NonNull ImageviewerPageOtherContentBinding contentBinding,
                                      @NonNull CoordinatorLayout coordinator) {
        this.rootView = rootView;
        this.contentBinding = contentBinding;
        this.coordinator = coordinator;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageviewerPageDocBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageviewerPageDocBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        View root = inflater.inflate(R.layout.imageviewer_page_doc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageviewerPageDocBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId:
        {
            // Only the include's own id is checked here. The nested bind then checks the views
            // inside it and throws its own NullPointerException, naming an inner id such as
            // page_image, if one is missing.
            id = R.id.content_binding;
            View contentBinding = ViewBindings.findChildViewById(rootView, id);
            if (contentBinding != null) {
                ImageviewerPageOtherContentBinding binding_contentBinding = ImageviewerPageOtherContentBinding.bind(contentBinding);

                // The cast comes after the nested bind, so a wrong root type is found only once
                // the included content has bound successfully.
                CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

                // The root is passed as both rootView and coordinator, so getRoot() and
                // coordinator are the same CoordinatorLayout.
                return new ImageviewerPageDocBinding(coordinator, binding_contentBinding,
                        coordinator);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
