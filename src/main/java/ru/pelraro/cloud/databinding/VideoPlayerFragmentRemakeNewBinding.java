/*
 * Binds the video player fragment layout, whose CoordinatorLayout root is also exposed as
 * contentView. Its fields cover the player view, navigation and close icons, a progress bar, a
 * custom controls container, a nested error-area binding and six more views such as play, forward
 * and rewind controls. bind first binds the child with ID info_layout through
 * ErrorAreaImageviewerBinding, then resolves the other children in order. The first eight lookups
 * report a missing ID through the labeled block, and the last six throw inline with the same
 * message format.
 */
package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media3.ui.PlayerView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.videoplayer.exo.CustomConstraintLayout;

public final class VideoPlayerFragmentRemakeNewBinding implements ViewBinding {
    /**
     * A child binding over the view with ID info_layout; its own fields come from
     * ErrorAreaImageviewerBinding.bind.
     */
    public final ErrorAreaImageviewerBinding errorArea;
    /**
     * The same object as rootView, because bind assigns the root itself here.
     */
    public final CoordinatorLayout contentView;
    public final ImageView previousIcon;
    public final ImageView nextIcon;
    /**
     * Filled from the volume_layout ID.
     */
    public final RelativeLayout overlayLayout;
    public final ProgressBar progressBar;
    /**
     * The view with ID player_controls_layout, which must be a CustomConstraintLayout.
     */
    public final CustomConstraintLayout controlsLayout;
    public final PlayerView playerView;
    public final ImageView closeIcon;
    private final CoordinatorLayout rootView;

  @NonNull
  public final android.view.View errorLayout;

  @NonNull
  public final android.view.View forwardButton;

  @NonNull
  public final android.view.View mainArea;

  @NonNull
  public final android.view.View overlay;

  /**
   * Typed as ImageView, while forwardButton and rewindButton are plain Views, so callers must cast
   * those before using type-specific methods.
   */
  @NonNull
  public final android.widget.ImageView playButton;

  @NonNull
  public final android.view.View rewindButton;
    /**
     * Arguments in bind's return are positional. Several of the trailing parameters share the View
     * type, so swapping two of them would compile and fill the wrong fields.
     */
    private VideoPlayerFragmentRemakeNewBinding(
            CoordinatorLayout rootView,
            ErrorAreaImageviewerBinding errorArea,
            CoordinatorLayout contentView,
            ImageView previousIcon,
            ImageView nextIcon,
            ImageView closeIcon,
            RelativeLayout overlayLayout,
            ProgressBar progressBar,
            CustomConstraintLayout controlsLayout,
            PlayerView playerView, @NonNull android.view.View errorLayout, @NonNull android.view.View forwardButton, @NonNull android.view.View mainArea, @NonNull android.view.View overlay, @NonNull android.widget.ImageView playButton, @NonNull android.view.View rewindButton) {
        this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.forwardButton = forwardButton;
    this.mainArea = mainArea;
    this.overlay = overlay;
    this.playButton = playButton;
    this.rewindButton = rewindButton;
        this.errorArea = errorArea;
        this.contentView = contentView;
        this.previousIcon = previousIcon;
        this.nextIcon = nextIcon;
        this.closeIcon = closeIcon;
        this.overlayLayout = overlayLayout;
        this.progressBar = progressBar;
        this.controlsLayout = controlsLayout;
        this.playerView = playerView;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static VideoPlayerFragmentRemakeNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VideoPlayerFragmentRemakeNewBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent
    ) {
        // attachToRoot is false so the fragment root itself comes back; parent only shapes its
        // layout params.
        View root = inflater.inflate(R.layout.video_player_fragment_remake_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a CoordinatorLayout, or the cast that fills contentView throws
     * ClassCastException.
     */
    public static VideoPlayerFragmentRemakeNewBinding bind(View rootView) {
        int id;
        // Labeled block: each of the first eight lookups stores its ID in id beforehand, so a
        // break names the view that failed.
        missingId:
        {
            id = R.id.info_layout;
            // Looked up first, so a layout missing info_layout is reported before any other view.
            View errorArea__viewBinding = ViewBindings.findChildViewById(rootView, R.id.info_layout);
            if (errorArea__viewBinding == null) {
                break missingId;
            }
            // Runs only after info_layout was found. Any exception the nested bind throws
            // propagates out of this method unchanged, not through the labeled block.
            ErrorAreaImageviewerBinding errorArea = ErrorAreaImageviewerBinding
                    .bind(errorArea__viewBinding);
            // Cast here rather than looked up, since findChildViewById never returns the root. A
            // root of another type throws ClassCastException before the remaining children are
            // checked.
            CoordinatorLayout contentView = (CoordinatorLayout) rootView;

            id = R.id.previous_icon;
            ImageView previousIcon = ViewBindings.findChildViewById(rootView, R.id.previous_icon);
            if (previousIcon == null) {
                break missingId;
            }

            id = R.id.next_icon;
            ImageView nextIcon = ViewBindings.findChildViewById(rootView, R.id.next_icon);
            if (nextIcon == null) {
                break missingId;
            }

            id = R.id.close_icon;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, R.id.close_icon);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.volume_layout;
            // The volume_layout view goes into overlayLayout.
            RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, R.id.volume_layout);
            if (overlayLayout == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.player_controls_layout;
            // The assignment to a CustomConstraintLayout local throws ClassCastException if the
            // view with this ID is of another type.
            CustomConstraintLayout controlsLayout = ViewBindings.findChildViewById(rootView,
                    R.id.player_controls_layout);
            if (controlsLayout == null) {
                break missingId;
            }

            id = R.id.video_view;
            PlayerView playerView = ViewBindings.findChildViewById(rootView, R.id.video_view);
            if (playerView == null) {
                break missingId;
            }

            // From here on, each lookup throws on its own without updating id. The message still
            // has the same prefix plus resource name, so a missing playButton yields the prefix
            // followed by R.id.playButton's name.
            android.view.View _errorLayout = ViewBindings.findChildViewById(rootView, R.id.errorLayout);
            if (_errorLayout == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.errorLayout)));
            }
            android.view.View _forwardButton = ViewBindings.findChildViewById(rootView, R.id.forwardButton);
            if (_forwardButton == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.forwardButton)));
            }
            android.view.View _mainArea = ViewBindings.findChildViewById(rootView, R.id.mainArea);
            if (_mainArea == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.mainArea)));
            }
            android.view.View _overlay = ViewBindings.findChildViewById(rootView, R.id.overlay);
            if (_overlay == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.overlay)));
            }
            // Unlike its neighbours, this result is typed ImageView, so the view with ID
            // playButton must be an ImageView.
            android.widget.ImageView _playButton = ViewBindings.findChildViewById(rootView, R.id.playButton);
            if (_playButton == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.playButton)));
            }
            android.view.View _rewindButton = ViewBindings.findChildViewById(rootView, R.id.rewindButton);
            if (_rewindButton == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.rewindButton)));
            }
            // The root is cast again for rootView, so contentView and rootView hold the same
            // object.
            return new VideoPlayerFragmentRemakeNewBinding((CoordinatorLayout) rootView, errorArea, contentView,
                    previousIcon, nextIcon, closeIcon, overlayLayout, progressBar, controlsLayout, playerView, _errorLayout, _forwardButton, _mainArea, _overlay, _playButton, _rewindButton);
        }
        // Reached only from the eight breaks above, with id naming the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
