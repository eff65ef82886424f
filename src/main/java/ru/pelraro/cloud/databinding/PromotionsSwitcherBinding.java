package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;

/**
 * Class for object-style access to the views of the layout file promotions_switcher.xml
 */
public final class PromotionsSwitcherBinding implements ViewBinding {
    // Infrastructure
    private final ConstraintLayout rootLayout;

    // Views
    public final ImageView iconImage;

    public final RadioGroup optionGroup;

    public final RadioButton firstOption;

    public final RadioButton secondOption;

    private PromotionsSwitcherBinding(ConstraintLayout rootLayout, ImageView iconImage,
                                      RadioGroup optionGroup, RadioButton firstOption,
                                      RadioButton secondOption) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.optionGroup = optionGroup;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * The layout is inflated with attach false; addView is called on parent only when
     * attachToParent is true.
     */
    public static PromotionsSwitcherBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                    boolean attachToParent) {
        View root = inflater.inflate(R.layout.promotions_switcher, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PromotionsSwitcherBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Each view must exist; lookup order sets which missing id is reported when several are
     * absent.
     */
    public static PromotionsSwitcherBinding bind(View rootView) {
        int id;
        missingView: {
            // The field iconImage is bound to the layout id switcherIconImage, not iconImage.
            id = R.id.switcherIconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if(iconImage == null) {
                break missingView;
            }

            id = R.id.optionGroup;
            RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
            if(optionGroup == null) {
                break missingView;
            }

            id = R.id.firstOption;
            RadioButton firstOption = ViewBindings.findChildViewById(rootView, id);
            if(firstOption == null) {
                break missingView;
            }

            id = R.id.secondOption;
            RadioButton secondOption = ViewBindings.findChildViewById(rootView, id);
            if(secondOption == null) {
                break missingView;
            }

            // The root must be a ConstraintLayout, or the cast throws.
            return new PromotionsSwitcherBinding((ConstraintLayout) rootView, iconImage, optionGroup, firstOption,
                    secondOption);
        }
        // Reached only after a break, with id set to the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
