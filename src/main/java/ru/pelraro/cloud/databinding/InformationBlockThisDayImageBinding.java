/*
 * Binds the information_block_this_day_image layout, whose day text, month text and
 * SimpleDraweeView image are inflated straight into a caller-supplied parent. The root this
 * binding exposes is that parent itself. For that reason bind is handed the parent and searches it
 * for the three children, throwing a NullPointerException that names the first one missing.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class InformationBlockThisDayImageBinding implements ViewBinding {

    /**
     * Holds whichever view was passed to bind; when the binding is created through inflate, this
     * is the parent ViewGroup.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView dayTextView;

    @NonNull
    public final TextView monthTextView;

    @NonNull
    public final SimpleDraweeView thisDayImageView;

    private InformationBlockThisDayImageBinding(@NonNull View view, @NonNull TextView textView, @NonNull TextView textView2, @NonNull SimpleDraweeView simpleDraweeView) {
        this.rootView = view;
        this.dayTextView = textView;
        this.monthTextView = textView2;
        this.thisDayImageView = simpleDraweeView;
    }

    @Override // LayoutBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static InformationBlockThisDayImageBinding bind(@NonNull View view) {
        // id follows each lookup, so the exception reports the first missing child.
        int id = R.id.dayTextView;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.monthTextView;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                id = R.id.thisDayImageView;
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(view, id);
                if (simpleDraweeView != null) {
                    return new InformationBlockThisDayImageBinding(view, textView, textView2, simpleDraweeView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static InformationBlockThisDayImageBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // A parent is required because the layout is added to it directly. A null parent throws
        // NullPointerException with the message parent before any inflation happens.
        if (viewGroup != null) {
            // With a non-null root, this inflate call attaches the inflated views to viewGroup, so
            // the binding is built from viewGroup rather than from a separate inflated view.
            layoutInflater.inflate(R.layout.information_block_this_day_image, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }
}
