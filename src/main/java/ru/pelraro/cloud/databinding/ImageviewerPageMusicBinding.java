/*
 * Gives typed access to the imageviewer_page_music layout, whose root is a FrameLayout. bind finds
 * two included sub-layouts under the root and binds each one through its own binding class:
 * content_binding through ImageviewerPageOtherContentBinding and player_control_area through
 * SimplePlayerControlAreaBinding. The root is then exposed as frame. Both sub-bindings share the
 * single view tree returned by getRoot.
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

public final class ImageviewerPageMusicBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final ImageviewerPageOtherContentBinding contentBinding;

    /**
     * Holds the binding of the player_control_area include, so controls are reached through this
     * object, not through fields on this class.
     */
    @NonNull
    public final SimplePlayerControlAreaBinding playerControlArea;

    private ImageviewerPageMusicBinding(@NonNull FrameLayout rootView,
                                        @NonNull ImageviewerPageOtherContentBinding contentBinding,
                                        @NonNull SimplePlayerControlAreaBinding playerControlArea,
                                        @NonNull FrameLayout frame) {
        this.rootView = rootView;
        this.contentBinding = contentBinding;
        this.playerControlArea = playerControlArea;
        this.frame = frame;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageviewerPageMusicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageviewerPageMusicBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.imageviewer_page_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageviewerPageMusicBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId:
        {
            // content_binding is found and fully bound before player_control_area is looked up. If
            // a view inside the content include is missing, the nested bind throws first, and
            // player_control_area is never checked.
            id = R.id.content_binding;
            View contentBinding = ViewBindings.findChildViewById(rootView, id);
            if (contentBinding != null) {
                ImageviewerPageOtherContentBinding binding_contentBinding = ImageviewerPageOtherContentBinding.bind(contentBinding);
                id = R.id.player_control_area;
                // The id variable now holds player_control_area, so a missing control area is
                // reported by that name.
                View playerControlArea = ViewBindings.findChildViewById(rootView, id);
                if (playerControlArea != null) {
                    SimplePlayerControlAreaBinding binding_playerControlArea = SimplePlayerControlAreaBinding.bind(playerControlArea);

                    // The root is cast last, so its type is checked only after both includes have
                    // been bound.
                    FrameLayout frame = (FrameLayout) rootView;

                    // frame fills both the rootView and frame parameters, so getRoot() and frame
                    // are one object.
                    return new ImageviewerPageMusicBinding(frame, binding_contentBinding,
                            binding_playerControlArea, frame);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
