/*
 * Binds the menu_free_space_item layout, whose root ConstraintLayout is exposed both through
 * getRoot and through the public container field, with a single required child text view. bind
 * needs only one lookup, so it throws with the free_space_text id directly when that view is
 * absent.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class MenuFreeSpaceItemBinding implements ViewBinding {

    /**
     * The same object as rootView; bind passes the root for both constructor arguments.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView freeSpaceText;

    @NonNull
    private final ConstraintLayout rootView;

    private MenuFreeSpaceItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.container = constraintLayout2;
        this.freeSpaceText = textView;
    }

    @Override // LayoutBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MenuFreeSpaceItemBinding bind(@NonNull View view) {
        // The cast happens before the lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException even if the text view exists.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.free_space_text);
        if (textView != null) {
            return new MenuFreeSpaceItemBinding(constraintLayout, constraintLayout, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.free_space_text)));
    }

    @NonNull
    public static MenuFreeSpaceItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static MenuFreeSpaceItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is used only for layout params. Attaching, when asked for, is a separate
        // addView that needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.menu_free_space_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
