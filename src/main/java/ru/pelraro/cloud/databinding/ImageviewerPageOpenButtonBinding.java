/*
 * Gives typed access to the imageviewer_page_open_button layout: a CardView root with a single
 * required TextView, button_text. ImageviewerPageOtherContentBinding binds this class for its
 * page_open_button include, so a missing button_text shows up there as an error naming
 * button_text, not page_open_button.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import ru.pelraro.cloud.R;

public final class ImageviewerPageOpenButtonBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * The only child this binding exposes. The card itself is reached through getRoot().
     */
    @NonNull
    public final TextView buttonText;

    private ImageviewerPageOpenButtonBinding(@NonNull CardView rootView,
                                             @NonNull TextView buttonText) {
        this.rootView = rootView;
        this.buttonText = buttonText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageviewerPageOpenButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageviewerPageOpenButtonBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can build LayoutParams for it. The view is
        // attached by this method alone, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.imageviewer_page_open_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageviewerPageOpenButtonBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId:
        {
            // With one required view, the id variable only ever holds button_text when the throw
            // is reached.
            id = R.id.button_text;
            TextView buttonText = ViewBindings.findChildViewById(rootView, id);
            if (buttonText != null) {
                // The root is cast to CardView only after button_text is found, so a root of
                // another type throws ClassCastException instead of the missing-id error.
                return new ImageviewerPageOpenButtonBinding((CardView) rootView, buttonText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
