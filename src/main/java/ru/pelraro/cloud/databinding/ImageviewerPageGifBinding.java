/*
 * Gives typed access to the imageviewer_page_gif layout, whose root is a FrameLayout. bind
 * requires a CoordinatorLayout (coordinator), the app's GifAnimationView (gif_view) and a
 * LinearLayout (info_layout) somewhere under the root, and throws NullPointerException naming the
 * first one it cannot find. The root is also exposed as frame, so getRoot() and frame are one
 * object.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.GifAnimationView;

public final class ImageviewerPageGifBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CoordinatorLayout coordinator;

    /**
     * Typed as GifAnimationView, so the view under gif_view must be that class for the field to
     * hold it.
     */
    @NonNull
    public final GifAnimationView gifView;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final FrameLayout frame;

    private ImageviewerPageGifBinding(@NonNull FrameLayout rootView,
                                      @NonNull CoordinatorLayout coordinator,
                                      @NonNull GifAnimationView gifView,
                                      @NonNull LinearLayout infoLayout,
                                      @NonNull FrameLayout frame) {
        this.rootView = rootView;
        this.coordinator = coordinator;
        this.gifView = gifView;
        this.infoLayout = infoLayout;
        this.frame = frame;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageviewerPageGifBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageviewerPageGifBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.imageviewer_page_gif, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageviewerPageGifBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId:
        {
            // The order of the checks is coordinator, gif_view, info_layout. If both coordinator
            // and gif_view are missing, only coordinator appears in the message.
            id = R.id.coordinator;
            CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
            if (coordinator != null) {
                id = R.id.gif_view;
                GifAnimationView gifView = ViewBindings.findChildViewById(rootView, id);
                if (gifView != null) {
                    id = R.id.info_layout;
                    LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
                    if (infoLayout != null) {
                        // The root is cast only after all three children are found, so a wrong
                        // root type shows up as ClassCastException, not as a missing-id error.
                        FrameLayout frame = (FrameLayout) rootView;

                        // frame is passed as both rootView and frame, which is why the two fields
                        // are identical.
                        return new ImageviewerPageGifBinding(frame, coordinator, gifView, infoLayout,
                                frame);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
