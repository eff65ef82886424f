package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;

/**
 * Tablet variant of the object header, with a CardView root. Besides the image, button and title,
 * it also needs three Guideline children.
 */
public final class ObjectHeaderViewholderTabletBinding implements ViewBinding {
    public final CreateCollageStandardButtonBinding button;
    public final Guideline endGuideline;
    public final SimpleDraweeView image;
    private final CardView rootView;
    public final Guideline startGuideline;
    public final TextView title;
    public final Guideline topGuideline;

    private ObjectHeaderViewholderTabletBinding(CardView cardView, SimpleDraweeView simpleDraweeView, CreateCollageStandardButtonBinding createCollageStandardButtonBinding, Guideline guideline, TextView textView, Guideline guideline2, Guideline guideline3) {
        this.rootView = cardView;
        this.image = simpleDraweeView;
        this.button = createCollageStandardButtonBinding;
        this.startGuideline = guideline;
        this.title = textView;
        this.topGuideline = guideline2;
        this.endGuideline = guideline3;
    }

    /**
     * All six children are required and checked in a fixed order. The id is set before each lookup
     * so the error names the failing one.
     */
    public static ObjectHeaderViewholderTabletBinding bind(View view) {
        int id = R.id.image;
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(view, R.id.image);
        if (simpleDraweeView != null) {
            id = R.id.button;
            View buttonView = ViewBindings.findChildViewById(view, R.id.button);
            if (buttonView != null) {
                CreateCollageStandardButtonBinding buttonBinding = CreateCollageStandardButtonBinding.bind(buttonView);
                id = R.id.start_guideline;
                // The guidelines are found by id like other views. They must be Guideline
                // instances, or the cast throws ClassCastException.
                Guideline startLine = (Guideline) ViewBindings.findChildViewById(view, R.id.start_guideline);
                if (startLine != null) {
                    id = R.id.title;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                    if (textView != null) {
                        id = R.id.top_guideline;
                        Guideline topLine = (Guideline) ViewBindings.findChildViewById(view, R.id.top_guideline);
                        if (topLine != null) {
                            id = R.id.end_guideline;
                            Guideline endLine = (Guideline) ViewBindings.findChildViewById(view, R.id.end_guideline);
                            if (endLine != null) {
                                // The root must be a CardView. The start, top and end guidelines
                                // are passed in the constructor's parameter order, not in field
                                // order.
                                return new ObjectHeaderViewholderTabletBinding((CardView) view, simpleDraweeView, buttonBinding, startLine, textView, topLine, endLine);
                            }
                        }
                    }
                }
            }
        }
        // Reports the first required id that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ObjectHeaderViewholderTabletBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }

    public static ObjectHeaderViewholderTabletBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates detached so that bind sees the CardView root. It adds the view to the parent
        // only when attachToParent is true.
        View view = layoutInflater.inflate(R.layout.object_header_viewholder_tablet, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
