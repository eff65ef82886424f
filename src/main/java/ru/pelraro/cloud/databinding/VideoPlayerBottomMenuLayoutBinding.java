/*
 * Binds the bottom menu item layout, a LinearLayout root holding one TextView exposed as menuText.
 * With only one required child, bind checks it directly instead of using a labeled block. If the
 * TextView is absent, bind throws a NullPointerException naming the menuText ID.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.pelraro.cloud.R;

public final class VideoPlayerBottomMenuLayoutBinding implements ViewBinding {
    /**
     * The LinearLayout root, returned by getRoot.
     */
    private final LinearLayout rootView;
    public final TextView menuText;
    private VideoPlayerBottomMenuLayoutBinding(LinearLayout rootView, TextView menuText) {
        this.rootView = rootView;
        this.menuText = menuText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static VideoPlayerBottomMenuLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VideoPlayerBottomMenuLayoutBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.video_player_bottom_menu_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VideoPlayerBottomMenuLayoutBinding bind(View rootView) {
        // Only descendants are searched, so the TextView must sit below the root and cannot be the
        // root itself.
        TextView menuText = ViewBindings.findChildViewById(rootView, R.id.menuText);
        if (menuText == null) {
            String missingId = rootView.getResources().getResourceName(R.id.menuText);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the layout's root to be a LinearLayout.
        return new VideoPlayerBottomMenuLayoutBinding((LinearLayout) rootView, menuText);
    }
}
