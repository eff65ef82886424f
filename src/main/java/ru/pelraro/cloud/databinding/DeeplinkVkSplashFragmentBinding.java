/*
 * Binds the deeplink_vk_splash_fragment layout, whose root is a single ImageView, so there are no
 * children to look up and the binding holds only that root.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import ru.pelraro.cloud.R;

public final class DeeplinkVkSplashFragmentBinding implements ViewBinding {
    private final ImageView rootView;

    private DeeplinkVkSplashFragmentBinding(ImageView rootView) {
        this.rootView = rootView;
    }

    public static DeeplinkVkSplashFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public ImageView getRoot() {
        return rootView;
    }

    public static DeeplinkVkSplashFragmentBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // false makes inflate return the ImageView itself, which bind needs because the root is
        // the whole binding.
        View view = inflater.inflate(R.layout.deeplink_vk_splash_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    /**
     * Only null is rejected here; a non-null view that is not an ImageView fails with
     * ClassCastException at the cast below.
     */
    public static DeeplinkVkSplashFragmentBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        return new DeeplinkVkSplashFragmentBinding((ImageView) view);
    }
}
