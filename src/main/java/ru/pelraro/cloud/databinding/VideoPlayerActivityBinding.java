/*
 * Binds the video player activity layout, whose root is a FrameLayout, to twenty-five typed child
 * fields. These cover header texts, side control areas, play and pause icons, the volume,
 * brightness, lock, error and loading layouts, and a bottom bar with seek bar, position and
 * duration. inflate creates the tree from R.layout.video_player_activity, can attach it to a
 * parent, and calls bind. bind resolves every child in a fixed order and stops at the first
 * missing one, throwing a NullPointerException that names it; otherwise all fields are non-null.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import ru.pelraro.cloud.R;

/**
 * Instances are built only by bind, so holding a binding means all twenty-five child views were
 * found.
 */
public final class VideoPlayerActivityBinding implements ViewBinding {
    public final RelativeLayout topLayout;
    public final RelativeLayout contentLayout;
    public final LinearLayout infoLayout;
    /**
     * Bound to the info_title_text ID, not to a title_text ID.
     */
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView timeText;
    /**
     * This field and rightControlLayout use the camelCase IDs leftControlLayout and
     * rightControlLayout, unlike the snake_case IDs of the other views.
     */
    public final RelativeLayout leftControlLayout;
    public final RelativeLayout rightControlLayout;
    public final ImageView playIcon;
    public final ImageView pauseIcon;
    public final RelativeLayout overlayLayout;
    public final RelativeLayout bottomMenuLayout;
    public final RelativeLayout volumeLayout;
    public final RelativeLayout brightnessLayout;
    public final RelativeLayout lockLayout;
    public final RelativeLayout errorLayout;
    /**
     * Bound to the bottom_controls_layout ID, a LinearLayout.
     */
    public final LinearLayout controlsLayout;
    public final TextView durationText;
    /**
     * A SeekBar. progressBar below is a separate ProgressBar found under its own ID.
     */
    public final SeekBar seekBar;
    public final RelativeLayout loadingLayout;
    public final ImageView thumbnailImage;
    public final ProgressBar progressBar;
    public final TextView positionText;
    public final RelativeLayout bottomBarLayout;
    /**
     * The inflated root. It is private and returned by getRoot typed as FrameLayout.
     */
    private final FrameLayout rootView;
    public final VideoView videoView;
    /**
     * The parameter order must match the argument order in bind's return. Twelve parameters are
     * RelativeLayouts and five are TextViews, so two swapped arguments of the same type would
     * still compile and fill the wrong fields.
     */
    private VideoPlayerActivityBinding(
            FrameLayout rootView,
            RelativeLayout topLayout,
            RelativeLayout contentLayout,
            LinearLayout infoLayout,
            TextView titleText,
            TextView subtitleText,
            TextView timeText,
            RelativeLayout leftControlLayout,
            RelativeLayout rightControlLayout,
            ImageView playIcon,
            ImageView pauseIcon,
            RelativeLayout overlayLayout,
            RelativeLayout bottomMenuLayout,
            RelativeLayout volumeLayout,
            RelativeLayout brightnessLayout,
            RelativeLayout lockLayout,
            RelativeLayout errorLayout,
            LinearLayout controlsLayout,
            TextView durationText,
            SeekBar seekBar,
            RelativeLayout loadingLayout,
            ImageView thumbnailImage,
            ProgressBar progressBar,
            TextView positionText,
            RelativeLayout bottomBarLayout,
            VideoView videoView
    ) {
        this.rootView = rootView;
        this.topLayout = topLayout;
        this.contentLayout = contentLayout;
        this.infoLayout = infoLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.leftControlLayout = leftControlLayout;
        this.rightControlLayout = rightControlLayout;
        this.playIcon = playIcon;
        this.pauseIcon = pauseIcon;
        this.overlayLayout = overlayLayout;
        this.bottomMenuLayout = bottomMenuLayout;
        this.volumeLayout = volumeLayout;
        this.brightnessLayout = brightnessLayout;
        this.lockLayout = lockLayout;
        this.errorLayout = errorLayout;
        this.controlsLayout = controlsLayout;
        this.durationText = durationText;
        this.seekBar = seekBar;
        this.loadingLayout = loadingLayout;
        this.thumbnailImage = thumbnailImage;
        this.progressBar = progressBar;
        this.positionText = positionText;
        this.bottomBarLayout = bottomBarLayout;
        this.videoView = videoView;
    }

    /**
     * The covariant return type lets callers get the FrameLayout root without a cast.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent container, so the root is neither attached nor given parent-derived
     * layout params.
     */
    public static VideoPlayerActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VideoPlayerActivityBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent
    ) {
        // attachToRoot is false so the call returns the player root itself, which bind needs.
        // Attaching is done separately below when requested.
        View root = inflater.inflate(R.layout.video_player_activity, parent, false);
        if (attachToParent) {
            // Happens before bind, so the view stays in parent even if bind then throws.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any root already inflated from this layout; the root must be a FrameLayout for the
     * final cast.
     */
    public static VideoPlayerActivityBinding bind(View rootView) {
        int id;
        // Labeled block: every required lookup stores its ID in id first, so breaking out leaves
        // id set to the view that failed. A successful pass returns from inside the block and
        // never reaches the throw.
        missingId:
        {
            // Order matters only for which ID gets reported: when several views are missing, the
            // earliest one in this sequence is named.
            id = R.id.top_layout;
            RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, R.id.top_layout);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.content_layout;
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.content_layout);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.info_layout;
            LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, R.id.info_layout);
            if (infoLayout == null) {
                break missingId;
            }

            // The lookup ID here is info_title_text, and the result goes into the titleText field.
            id = R.id.info_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.info_title_text);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.time_text;
            TextView timeText = ViewBindings.findChildViewById(rootView, R.id.time_text);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.leftControlLayout;
            RelativeLayout leftControlLayout = ViewBindings.findChildViewById(rootView, R.id.leftControlLayout);
            if (leftControlLayout == null) {
                break missingId;
            }

            id = R.id.rightControlLayout;
            RelativeLayout rightControlLayout = ViewBindings.findChildViewById(rootView, R.id.rightControlLayout);
            if (rightControlLayout == null) {
                break missingId;
            }

            id = R.id.play_icon;
            ImageView playIcon = ViewBindings.findChildViewById(rootView, R.id.play_icon);
            if (playIcon == null) {
                break missingId;
            }

            id = R.id.pause_icon;
            ImageView pauseIcon = ViewBindings.findChildViewById(rootView, R.id.pause_icon);
            if (pauseIcon == null) {
                break missingId;
            }

            id = R.id.overlay_layout;
            RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, R.id.overlay_layout);
            if (overlayLayout == null) {
                break missingId;
            }

            id = R.id.bottom_menu_layout;
            RelativeLayout bottomMenuLayout = ViewBindings.findChildViewById(rootView, R.id.bottom_menu_layout);
            if (bottomMenuLayout == null) {
                break missingId;
            }

            id = R.id.volume_layout;
            RelativeLayout volumeLayout = ViewBindings.findChildViewById(rootView, R.id.volume_layout);
            if (volumeLayout == null) {
                break missingId;
            }

            id = R.id.brightness_layout;
            RelativeLayout brightnessLayout = ViewBindings.findChildViewById(rootView, R.id.brightness_layout);
            if (brightnessLayout == null) {
                break missingId;
            }

            id = R.id.lock_layout;
            RelativeLayout lockLayout = ViewBindings.findChildViewById(rootView, R.id.lock_layout);
            if (lockLayout == null) {
                break missingId;
            }

            id = R.id.error_layout;
            RelativeLayout errorLayout = ViewBindings.findChildViewById(rootView, R.id.error_layout);
            if (errorLayout == null) {
                break missingId;
            }

            // The ID is bottom_controls_layout, and the result is stored as controlsLayout.
            id = R.id.bottom_controls_layout;
            LinearLayout controlsLayout = ViewBindings.findChildViewById(rootView, R.id.bottom_controls_layout);
            if (controlsLayout == null) {
                break missingId;
            }

            id = R.id.duration_text;
            TextView durationText = ViewBindings.findChildViewById(rootView, R.id.duration_text);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.seek_bar;
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, R.id.seek_bar);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.loading_layout;
            RelativeLayout loadingLayout = ViewBindings.findChildViewById(rootView, R.id.loading_layout);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.thumbnail_image;
            ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, R.id.thumbnail_image);
            if (thumbnailImage == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.position_text;
            TextView positionText = ViewBindings.findChildViewById(rootView, R.id.position_text);
            if (positionText == null) {
                break missingId;
            }

            id = R.id.bottom_bar_layout;
            RelativeLayout bottomBarLayout = ViewBindings.findChildViewById(rootView, R.id.bottom_bar_layout);
            if (bottomBarLayout == null) {
                break missingId;
            }

            // The last lookup, so a missing video_view is reported only when every view before it
            // exists.
            id = R.id.video_view;
            VideoView videoView = ViewBindings.findChildViewById(rootView, R.id.video_view);
            if (videoView == null) {
                break missingId;
            }

            // All twenty-five lookups succeeded. The root cast to FrameLayout can still throw
            // ClassCastException if the layout's top element is another type.
            return new VideoPlayerActivityBinding((FrameLayout) rootView, topLayout, contentLayout, infoLayout,
                    titleText, subtitleText, timeText, leftControlLayout, rightControlLayout, playIcon, pauseIcon,
                    overlayLayout, bottomMenuLayout, volumeLayout, brightnessLayout, lockLayout, errorLayout,
                    controlsLayout, durationText, seekBar, loadingLayout, thumbnailImage, progressBar, positionText,
                    bottomBarLayout, videoView);
        }
        // For example, a layout with no seek_bar leaves id at R.id.seek_bar, and the message is
        // the fixed prefix followed by that ID's package:type/name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
