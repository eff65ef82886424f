/*
 * Binds the settings_selected_buckets_item layout: a FrameLayout root holding a BucketsTextView
 * and a plain TextView. inflate creates the tree and hands it to bind, which looks both children
 * up by id and throws on the first one absent, so a returned binding has both fields set.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.settings.BucketsTextView;

public final class SettingsSelectedBucketsItemBinding implements ViewBinding {
    @NonNull
    public final BucketsTextView bucketsText;
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView text;

    private SettingsSelectedBucketsItemBinding(@NonNull FrameLayout frameLayout, @NonNull BucketsTextView bucketsTextView, @NonNull TextView textView) {
        this.rootView = frameLayout;
        this.bucketsText = bucketsTextView;
        this.text = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SettingsSelectedBucketsItemBinding bind(@NonNull View view) {
        // i holds the id currently being looked up, so the exception below names the first missing
        // view; e.g. if buckets_text is found but text is not, i is R.id.text when the throw is
        // reached.
        int i = R.id.buckets_text;
        BucketsTextView bucketsTextView = (BucketsTextView) ViewBindings.findChildViewById(view, R.id.buckets_text);
        if (bucketsTextView != null) {
            i = R.id.text;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text);
            if (textView != null) {
                // The root is cast only after both children are found, so a wrong root type
                // surfaces as ClassCastException only on an otherwise complete layout.
                return new SettingsSelectedBucketsItemBinding((FrameLayout) view, bucketsTextView, textView);
            }
        }
        // getResourceName turns the numeric id in i into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static SettingsSelectedBucketsItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout params from the XML are not applied and the view
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsSelectedBucketsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params here; attaching happens afterwards, and a null
        // parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.settings_selected_buckets_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
