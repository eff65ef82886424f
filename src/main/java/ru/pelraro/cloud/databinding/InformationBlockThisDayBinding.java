/*
 * Binds the views of the information_block_this_day layout, a LinearLayout root with eight
 * required children, to typed fields. Callers either inflate the layout through an inflate
 * overload, which then calls bind, or pass an existing root to bind directly. bind looks the
 * children up one at a time and throws a NullPointerException naming the first one it cannot find.
 * As a result, an instance exists only when every field is filled.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class InformationBlockThisDayBinding implements ViewBinding {
    /**
     * Binding root returned by getRoot; not the same view as the public rootView field.
     */
    private final LinearLayout rootView_;

    @NonNull
    public final TextView buttonText;

    @NonNull
    public final FrameLayout closeButton;

    @NonNull
    public final ImageView closeButtonImage;

    @NonNull
    public final FrameLayout imageContainer;

    @NonNull
    public final TextView mainText;

    /**
     * Child RelativeLayout with id rootView, nested inside the LinearLayout returned by getRoot.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final View separator;

    @NonNull
    public final FrameLayout startBuy;

    private InformationBlockThisDayBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull FrameLayout frameLayout, @NonNull ImageView imageView, @NonNull FrameLayout frameLayout2, @NonNull TextView textView2, @NonNull RelativeLayout relativeLayout, @NonNull View view, @NonNull FrameLayout frameLayout3) {
        this.rootView_ = linearLayout;
        this.buttonText = textView;
        this.closeButton = frameLayout;
        this.closeButtonImage = imageView;
        this.imageContainer = frameLayout2;
        this.mainText = textView2;
        this.rootView = relativeLayout;
        this.separator = view;
        this.startBuy = frameLayout3;
    }

    @Override // LayoutBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView_;
    }

    @NonNull
    public static InformationBlockThisDayBinding bind(@NonNull View view) {
        View separatorView;
        // id tracks the current lookup, so the final exception names whichever view was missing;
        // for example, R.id.imageContainer if only that one is absent.
        int id = R.id.buttonText;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.closeButton;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (frameLayout != null) {
                id = R.id.closeButtonImage;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = R.id.imageContainer;
                    FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                    if (frameLayout2 != null) {
                        id = R.id.mainText;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView2 != null) {
                            id = R.id.rootView;
                            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                            // The condition short-circuits: separator is searched for only after
                            // relativeLayout is found. The id assignment inside the call keeps the
                            // error message accurate for either failure.
                            if (relativeLayout != null && (separatorView = ViewBindings.findChildViewById(view, (id = R.id.separator))) != null) {
                                id = R.id.startBuy;
                                FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                if (frameLayout3 != null) {
                                    // The cast of the root to LinearLayout fails with
                                    // ClassCastException for a different root type.
                                    return new InformationBlockThisDayBinding((LinearLayout) view, textView, frameLayout, imageView, frameLayout2, textView2, relativeLayout, separatorView, frameLayout3);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static InformationBlockThisDayBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent and no attachment, so the inflated root gets no layout params from a parent.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static InformationBlockThisDayBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only for layout params; attaching happens through addView, which
        // requires viewGroup to be non-null when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.information_block_this_day, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
