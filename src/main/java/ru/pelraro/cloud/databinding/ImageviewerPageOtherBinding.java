/*
 * Gives typed access to the imageviewer_page_other layout: a FrameLayout root that contains one
 * included sub-layout, content_binding. bind binds that include through
 * ImageviewerPageOtherContentBinding and exposes it as contentBinding. The root is exposed a
 * second time as frame.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.R;

public final class ImageviewerPageOtherBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout frame;

    /**
     * The content include's own binding, so its title, subtitle, image and open button are reached
     * through this object.
     */
    @NonNull
    public final ImageviewerPageOtherContentBinding contentBinding;

    private ImageviewerPageOtherBinding(@NonNull FrameLayout rootView,
                                        @NonNull ImageviewerPageOtherContentBinding contentBinding,
                                        @NonNull FrameLayout frame) {
        this.rootView = rootView;
        this.contentBinding = contentBinding;
        this.frame = frame;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageviewerPageOtherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageviewerPageOtherBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.imageviewer_page_other, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageviewerPageOtherBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId:
        {
            // Only the include's id is checked here. Missing views inside it are reported by the
            // nested bind under their own ids.
            id = R.id.content_binding;
            View contentBinding = ViewBindings.findChildViewById(rootView, id);
            if (contentBinding != null) {
                ImageviewerPageOtherContentBinding binding_contentBinding = ImageviewerPageOtherContentBinding.bind(contentBinding);

                // The root is cast after the nested bind succeeds, so a root of another type fails
                // only once the content include is valid.
                FrameLayout frame = (FrameLayout) rootView;

                // frame is passed as both rootView and frame, so getRoot() and frame are the same
                // FrameLayout.
                return new ImageviewerPageOtherBinding(frame, binding_contentBinding, frame);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
