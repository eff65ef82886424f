package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.stories.ui.views.SquareConstraintLayout;

/**
 * Binding for one object grid item. The root is a SquareConstraintLayout, with a selection
 * overlay, name text, preview and subtitle.
 */
public final class ObjectItemBinding implements ViewBinding {
    public final TextView nameText;
    public final SimpleDraweeView preview;
    private final SquareConstraintLayout rootView;
    public final View selectionOverlay;
    public final TextView subtitle;

    private ObjectItemBinding(SquareConstraintLayout squareConstraintLayout, View overlayView, TextView textView, SimpleDraweeView simpleDraweeView, TextView textView2) {
        this.rootView = squareConstraintLayout;
        this.selectionOverlay = overlayView;
        this.nameText = textView;
        this.preview = simpleDraweeView;
        this.subtitle = textView2;
    }

    /**
     * Every child is required. The first missing id, in lookup order, is the one reported.
     */
    public static ObjectItemBinding bind(View view) {
        int id = R.id.selection_overlay;
        View overlayView = ViewBindings.findChildViewById(view, R.id.selection_overlay);
        if (overlayView != null) {
            id = R.id.name_text;
            TextView nameView = (TextView) ViewBindings.findChildViewById(view, R.id.name_text);
            if (nameView != null) {
                id = R.id.preview;
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(view, R.id.preview);
                if (simpleDraweeView != null) {
                    id = R.id.title;
                    // The subtitle field is filled from the title id, not from a subtitle id.
                    TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                    if (subtitleView != null) {
                        // The root must be a SquareConstraintLayout, or the cast throws
                        // ClassCastException.
                        return new ObjectItemBinding((SquareConstraintLayout) view, overlayView, nameView, simpleDraweeView, subtitleView);
                    }
                }
            }
        }
        // The message names the last id assigned, which is the lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ObjectItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public SquareConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ObjectItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates detached so that bind always works on the item's own root.
        View view = layoutInflater.inflate(R.layout.object_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
