/*
 * Binds the settings_user_info layout: a RelativeLayout root with a title and a subtitle TextView.
 * inflate creates the tree and hands it to bind, which finds both texts by id and throws on the
 * first missing one, so a returned binding holds both.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.R;

public final class SettingsUserInfoBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    /**
     * Argument order is title then subtitle; since both are TextView, swapping them at the call in
     * bind would exchange the two fields without a compile error.
     */
    private SettingsUserInfoBinding(@NonNull RelativeLayout relativeLayout, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = relativeLayout;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SettingsUserInfoBinding bind(@NonNull View view) {
        // i tracks the id being searched, so the message names the first missing view; e.g. a
        // layout with title_text but no subtitle_text ends with i set to R.id.subtitle_text.
        int i = R.id.title_text;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.title_text);
        if (textView != null) {
            i = R.id.subtitle_text;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.subtitle_text);
            if (textView2 != null) {
                // The root is cast to RelativeLayout only after both lookups succeed.
                return new SettingsUserInfoBinding((RelativeLayout) view, textView, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static SettingsUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent leaves the root detached and ignores its layout params from the
        // XML.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching; attachToParent true then needs a non-null
        // parent for addView.
        View root = inflater.inflate(R.layout.settings_user_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
