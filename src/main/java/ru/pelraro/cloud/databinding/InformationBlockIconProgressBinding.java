/*
 * Binds the views of the information_block_icon_progress layout to typed fields, so callers can
 * reach them without repeated lookups. Either inflate overload inflates the layout and hands its
 * root to bind. bind looks up ten required children by id in a fixed order and builds the instance
 * only when every one is present. The first absent child stops the lookups and raises a
 * NullPointerException naming that id. The root must be a LinearLayout, because bind casts it
 * before construction.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class InformationBlockIconProgressBinding implements ViewBinding {
    /**
     * Outer LinearLayout returned by getRoot. It is a different view from the public rootView
     * field, which is the child RelativeLayout found by the id rootView.
     */
    private final LinearLayout rootView_;

    @NonNull
    public final TextView buttonText;

    @NonNull
    public final FrameLayout closeButton;

    @NonNull
    public final ImageView closeButtonImage;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView mainText;

    @NonNull
    public final TextView percentTextView;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Inner RelativeLayout found by R.id.rootView, not the binding root; use getRoot for the outer
     * LinearLayout.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final View separator;

    @NonNull
    public final FrameLayout startBuy;

    /**
     * Only bind calls this, and only after every lookup succeeded, so each field it sets is
     * non-null.
     */
    private InformationBlockIconProgressBinding(@NonNull LinearLayout rootView1, @NonNull TextView textView, @NonNull FrameLayout frameLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull ProgressBar progressBar2, @NonNull RelativeLayout relativeLayout, @NonNull View view, @NonNull FrameLayout frameLayout2) {
        this.rootView_ = rootView1;
        this.buttonText = textView;
        this.closeButton = frameLayout;
        this.closeButtonImage = imageView;
        this.icon = imageView2;
        this.mainText = textView2;
        this.percentTextView = textView3;
        this.progressBar = progressBar2;
        this.rootView = relativeLayout;
        this.separator = view;
        this.startBuy = frameLayout2;
    }

    @Override // LayoutBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView_;
    }

    @NonNull
    public static InformationBlockIconProgressBinding bind(@NonNull View view) {
        // Declared up front because it is assigned inside the combined condition further down.
        View separatorView;
        // id always holds the id currently being looked up, so when a lookup returns null the
        // exception at the end reports that exact view. For example, if only closeButton is
        // absent, id is R.id.closeButton when control falls through.
        int id = R.id.buttonText;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.closeButton;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (frameLayout != null) {
                id = R.id.closeButtonImage;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = R.id.icon;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (imageView2 != null) {
                        id = R.id.mainText;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView2 != null) {
                            id = R.id.percentTextView;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView3 != null) {
                                id = R.id.progressBar;
                                ProgressBar progressBar2 = (ProgressBar) ViewBindings.findChildViewById(view, id);
                                if (progressBar2 != null) {
                                    id = R.id.rootView;
                                    RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                    // The separator lookup runs only if relativeLayout was found.
                                    // id is set to R.id.separator inside the expression, so a
                                    // missing separator is reported by its own id. A missing
                                    // relativeLayout leaves id at R.id.rootView.
                                    if (relativeLayout != null && (separatorView = ViewBindings.findChildViewById(view, (id = R.id.separator))) != null) {
                                        id = R.id.startBuy;
                                        FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                        if (frameLayout2 != null) {
                                            // Casting the root to LinearLayout throws
                                            // ClassCastException if the bound view is some other
                                            // type.
                                            return new InformationBlockIconProgressBinding((LinearLayout) view, textView, frameLayout, imageView, imageView2, textView2, textView3, progressBar2, relativeLayout, separatorView, frameLayout2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on any failed lookup; getResourceName gives the full package:type/entry name of
        // the last id tried.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static InformationBlockIconProgressBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and no attachment, so the root gets no layout params derived
        // from a parent.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static InformationBlockIconProgressBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating against viewGroup with attach set to false lets the parent supply layout
        // params, while attaching is done separately below. attachToParent set to true needs a
        // non-null viewGroup, or addView throws.
        View inflate = layoutInflater.inflate(R.layout.information_block_icon_progress, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
