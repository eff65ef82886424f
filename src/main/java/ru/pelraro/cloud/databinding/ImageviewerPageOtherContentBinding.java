/*
 * Gives typed access to the imageviewer_page_other_content layout, whose ConstraintLayout root
 * holds an image, a title, a subtitle and an included open button. The doc, music and other page
 * bindings all bind this class for their content_binding include, so its checks run inside theirs.
 * bind requires all four children and throws NullPointerException naming the first one missing.
 * The open button is bound in turn through ImageviewerPageOpenButtonBinding.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;

public final class ImageviewerPageOtherContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The root itself, also returned by getRoot(), not a separate child.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Found under the id page_image. The field names differ from the ids: titleText is page_title
     * and subtitleText is page_subtitle.
     */
    @NonNull
    public final ImageView imageView;

    /**
     * The nested binding of the page_open_button include. Its label is reached as
     * openButton.buttonText.
     */
    @NonNull
    public final ImageviewerPageOpenButtonBinding openButton;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * The order of the parameters differs from the order of the fields, so any call must follow
     * the parameters.
     */
    private ImageviewerPageOtherContentBinding(@NonNull ConstraintLayout rootView,
                                               @NonNull ConstraintLayout contentLayout,
                                               @NonNull ImageView imageView,
                                               @NonNull TextView titleText,
                                               @NonNull TextView subtitleText,
                                               @NonNull ImageviewerPageOpenButtonBinding openButton) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.openButton = openButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageviewerPageOtherContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageviewerPageOtherContentBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.imageviewer_page_other_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageviewerPageOtherContentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId:
        {
            // Unlike the other bindings here, this cast runs before any lookup. A
            // non-ConstraintLayout root throws ClassCastException even when every child is
            // missing.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            // The checks run in this order: page_image, page_title, page_subtitle,
            // page_open_button. For example, if both page_title and page_subtitle are missing,
            // only page_title is reported.
            id = R.id.page_image;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = R.id.page_title;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = R.id.page_subtitle;
                    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = R.id.page_open_button;
                        View openButton = ViewBindings.findChildViewById(rootView, id);
                        if (openButton != null) {
                            // The nested bind checks for button_text. If that view is missing, its
                            // NullPointerException names button_text, not page_open_button, and
                            // this method's own throw is never reached.
                            ImageviewerPageOpenButtonBinding binding_openButton = ImageviewerPageOpenButtonBinding.bind(openButton);

                            // contentLayout is passed as both root and content layout, which makes
                            // those fields identical.
                            return new ImageviewerPageOtherContentBinding(contentLayout, contentLayout,
                                    imageView, titleText, subtitleText, binding_openButton);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
