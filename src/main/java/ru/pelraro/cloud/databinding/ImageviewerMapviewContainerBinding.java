/*
 * Gives typed access to the imageviewer_mapview_container layout, whose root is a LinearLayout.
 * inflate builds the tree and calls bind. bind requires the frame, label and photo children and
 * throws NullPointerException naming the first missing one. It exposes the root a second time as
 * contentLayout. photo is a Fresco SimpleDraweeView, so image loading goes through that library's
 * controller, not through plain ImageView calls.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;

public final class ImageviewerMapviewContainerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout frame;

    /**
     * The same object as the root, not a separate child, so changes made through it apply to the
     * whole layout.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView label;

    @NonNull
    public final SimpleDraweeView photo;

    private ImageviewerMapviewContainerBinding(@NonNull LinearLayout rootView,
                                               @NonNull FrameLayout frame,
                                               @NonNull LinearLayout contentLayout,
                                               @NonNull TextView label,
                                               @NonNull SimpleDraweeView photo) {
        this.rootView = rootView;
        this.frame = frame;
        this.contentLayout = contentLayout;
        this.label = label;
        this.photo = photo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageviewerMapviewContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageviewerMapviewContainerBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build LayoutParams; attaching happens on the next lines, and
        // only when the caller asks for it.
        View root = inflater.inflate(R.layout.imageviewer_mapview_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageviewerMapviewContainerBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId:
        {
            // frame is checked first, so a missing frame is reported before the root is cast.
            id = R.id.frame;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame != null) {
                // This is the root cast to LinearLayout, and it runs before label and photo are
                // checked, so a root of another type throws ClassCastException here even if those
                // children are also missing.
                LinearLayout contentLayout = (LinearLayout) rootView;

                id = R.id.label;
                TextView label = ViewBindings.findChildViewById(rootView, id);
                if (label != null) {
                    id = R.id.photo;
                    SimpleDraweeView photo = ViewBindings.findChildViewById(rootView, id);
                    if (photo != null) {
                        // contentLayout is passed as both rootView and contentLayout, which is how
                        // the two fields end up identical.
                        return new ImageviewerMapviewContainerBinding(contentLayout, frame, contentLayout,
                                label, photo);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
