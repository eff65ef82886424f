/*
 * Binds the other_apps_list_item layout, a RelativeLayout root with an icon and two text views, so
 * each row can reach its views directly. bind resolves fileIcon, textView and textView1 in that
 * order and throws a NullPointerException naming the first missing id. The inflate overloads
 * create the row and delegate to bind.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class OtherAppsListItemBinding implements ViewBinding {
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView fileIcon;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView1;

    /**
     * Parameter names differ from the fields: textView2 fills textView and textView3 fills
     * textView1.
     */
    private OtherAppsListItemBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = relativeLayout;
        this.fileIcon = imageView;
        this.textView = textView2;
        this.textView1 = textView3;
    }

    @Override // LayoutBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static OtherAppsListItemBinding bind(@NonNull View view) {
        // id is updated before each lookup, so the error names the view that was not found; for
        // example, R.id.textView1 if only the last one is missing.
        int id = R.id.fileIcon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.textView;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.textView1;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView2 != null) {
                    return new OtherAppsListItemBinding((RelativeLayout) view, imageView, textView, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static OtherAppsListItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent, so the root gets no layout params derived from a parent.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static OtherAppsListItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies layout params only. Attaching is a separate addView that needs a
        // non-null viewGroup when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.other_apps_list_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
