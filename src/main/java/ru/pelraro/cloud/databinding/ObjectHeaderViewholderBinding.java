package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;

/**
 * Binding for the object header view holder. It has a ConstraintLayout root, a SimpleDraweeView
 * image, a nested button binding and a title.
 */
public final class ObjectHeaderViewholderBinding implements ViewBinding {
    public final CreateCollageStandardButtonBinding button;
    public final SimpleDraweeView image;
    private final ConstraintLayout rootView;
    public final TextView title;

    private ObjectHeaderViewholderBinding(ConstraintLayout constraintLayout, SimpleDraweeView simpleDraweeView, CreateCollageStandardButtonBinding createCollageStandardButtonBinding, TextView textView) {
        this.rootView = constraintLayout;
        this.image = simpleDraweeView;
        this.button = createCollageStandardButtonBinding;
        this.title = textView;
    }

    /**
     * Checks image, then button, then title. It throws on the first one missing.
     */
    public static ObjectHeaderViewholderBinding bind(View view) {
        int id = R.id.image;
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(view, R.id.image);
        if (simpleDraweeView != null) {
            id = R.id.button;
            View buttonView = ViewBindings.findChildViewById(view, R.id.button);
            if (buttonView != null) {
                CreateCollageStandardButtonBinding buttonBinding = CreateCollageStandardButtonBinding.bind(buttonView);
                // Unlike the earlier steps, id is not set before this lookup. It is set to title
                // only after the lookup fails, so the error message stays correct.
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                if (textView != null) {
                    return new ObjectHeaderViewholderBinding((ConstraintLayout) view, simpleDraweeView, buttonBinding, textView);
                }
                id = R.id.title;
            }
        }
        // The message names the missing id: image, button or title.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ObjectHeaderViewholderBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ObjectHeaderViewholderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates detached, so the root passed to bind is the layout's ConstraintLayout.
        View view = layoutInflater.inflate(R.layout.object_header_viewholder, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
