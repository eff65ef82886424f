/*
 * Binds the video control area layout, whose root is a FitsSystemWindowsFrameLayout, to its
 * controls container, title and time texts, play icon and CloudTimeBar. bind takes the root itself
 * as rootLayout, then resolves five children by ID and reports the first missing one through a
 * NullPointerException. inflate only creates the tree, optionally attaches it, and delegates to
 * bind.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.views.FitsSystemWindowsFrameLayout;
import ru.pelraro.cloud.videoplayer.exo.player.CloudTimeBar;

public final class VideoPlayerControlAreaBinding implements ViewBinding {
    /**
     * The same object as rootView, because bind fills both from the passed root; this field gives
     * public access to what getRoot also returns.
     */
    public final FitsSystemWindowsFrameLayout rootLayout;
    public final RelativeLayout controlsLayout;
    public final TextView titleText;
    public final ImageView playIcon;
    public final TextView timeText;
    public final CloudTimeBar timeBar;
    /**
     * Private copy of the root, exposed through getRoot.
     */
    private final FitsSystemWindowsFrameLayout rootView;
    private VideoPlayerControlAreaBinding(
            FitsSystemWindowsFrameLayout rootView,
            FitsSystemWindowsFrameLayout rootLayout,
            RelativeLayout controlsLayout,
            TextView titleText,
            ImageView playIcon,
            TextView timeText,
            CloudTimeBar timeBar
    ) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.controlsLayout = controlsLayout;
        this.titleText = titleText;
        this.playIcon = playIcon;
        this.timeText = timeText;
        this.timeBar = timeBar;
    }

    @Override
    public FitsSystemWindowsFrameLayout getRoot() {
        return rootView;
    }

    public static VideoPlayerControlAreaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VideoPlayerControlAreaBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent
    ) {
        // Returns the control area root itself because attachToRoot is false; parent only supplies
        // layout params.
        View root = inflater.inflate(R.layout.video_player_control_area, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VideoPlayerControlAreaBinding bind(View rootView) {
        // The cast comes before any lookup, so a root of the wrong type throws ClassCastException
        // before missing children are checked. The root is cast rather than looked up because
        // findChildViewById never matches the root.
        FitsSystemWindowsFrameLayout rootLayout = (FitsSystemWindowsFrameLayout) rootView;

        int id;
        // Labeled block: id is set before each search so that a break reports the view that was
        // not found.
        missingId:
        {
            // The only snake_case ID here; the four IDs after it are camelCase.
            id = R.id.controls_layout;
            RelativeLayout controlsLayout = ViewBindings.findChildViewById(rootView, R.id.controls_layout);
            if (controlsLayout == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.playIcon;
            ImageView playIcon = ViewBindings.findChildViewById(rootView, R.id.playIcon);
            if (playIcon == null) {
                break missingId;
            }

            id = R.id.timeText;
            TextView timeText = ViewBindings.findChildViewById(rootView, R.id.timeText);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.timeBar;
            // The view with this ID must be a CloudTimeBar, or assigning the lookup result throws
            // ClassCastException.
            CloudTimeBar timeBar = ViewBindings.findChildViewById(rootView, R.id.timeBar);
            if (timeBar == null) {
                break missingId;
            }

            // The root is cast again for rootView, so rootView and rootLayout end up pointing at
            // the same view.
            return new VideoPlayerControlAreaBinding((FitsSystemWindowsFrameLayout) rootView, rootLayout,
                    controlsLayout, titleText, playIcon, timeText, timeBar);
        }
        // Reached only by a break. For example, with timeText absent, id is R.id.timeText and the
        // message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
