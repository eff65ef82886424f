/*
 * Binds a video control area layout whose ConstraintLayout root also serves as the controls
 * container. It exposes a top text, title, play and lock icons, a time text and a CloudTimeBar.
 * bind casts the root into controlsLayout, then resolves six children by ID, throwing a
 * NullPointerException naming the first missing one. inflate only creates the tree, optionally
 * attaches it, and calls bind.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.videoplayer.exo.player.CloudTimeBar;

public final class VideoPlayerControlAreaNewBinding implements ViewBinding {
    public final TextView topText;
    public final TextView titleText;
    public final ImageView playIcon;
    /**
     * The same object as the root: bind casts the root itself into this field rather than
     * searching for a child.
     */
    public final ConstraintLayout controlsLayout;
    public final TextView timeText;
    public final ImageView lockIcon;
    public final CloudTimeBar timeBar;
    private final ConstraintLayout rootView;
    /**
     * The parameter order differs from the field order: controlsLayout comes right after rootView
     * and lockIcon comes last, matching the argument order in bind's return.
     */
    private VideoPlayerControlAreaNewBinding(
            ConstraintLayout rootView,
            ConstraintLayout controlsLayout,
            TextView topText,
            TextView titleText,
            ImageView playIcon,
            TextView timeText,
            CloudTimeBar timeBar,
            ImageView lockIcon
    ) {
        this.rootView = rootView;
        this.topText = topText;
        this.titleText = titleText;
        this.playIcon = playIcon;
        this.controlsLayout = controlsLayout;
        this.timeText = timeText;
        this.timeBar = timeBar;
        this.lockIcon = lockIcon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static VideoPlayerControlAreaNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VideoPlayerControlAreaNewBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent
    ) {
        // attachToRoot is false so the root itself is returned; attaching happens separately when
        // requested.
        View root = inflater.inflate(R.layout.video_player_control_area_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VideoPlayerControlAreaNewBinding bind(View rootView) {
        // Cast before the lookups, so a root of another type fails here with ClassCastException;
        // findChildViewById could not return the root anyway.
        ConstraintLayout controlsLayout = (ConstraintLayout) rootView;

        int id;
        // Labeled block: id holds the ID being searched, so a break names the missing view.
        missingId:
        {
            id = R.id.top_text;
            TextView topText = ViewBindings.findChildViewById(rootView, R.id.top_text);
            if (topText == null) {
                break missingId;
            }

            // titleText, playIcon, timeText and timeBar use the same IDs as in
            // VideoPlayerControlAreaBinding; top_text and lockIcon are the IDs used only here.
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
            CloudTimeBar timeBar = ViewBindings.findChildViewById(rootView, R.id.timeBar);
            if (timeBar == null) {
                break missingId;
            }

            id = R.id.lockIcon;
            // Checked last, so a missing lock icon is reported only when all five earlier views
            // exist.
            ImageView lockIcon = ViewBindings.findChildViewById(rootView, R.id.lockIcon);
            if (lockIcon == null) {
                break missingId;
            }

            // The root is cast again for rootView, so rootView and controlsLayout hold the same
            // object.
            return new VideoPlayerControlAreaNewBinding((ConstraintLayout) rootView, controlsLayout,
                    topText, titleText, playIcon, timeText, timeBar, lockIcon);
        }
        // Runs only after a break, with id naming the first failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
