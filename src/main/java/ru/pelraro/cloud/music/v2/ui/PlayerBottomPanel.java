/*
 * Drives the music player's two-level bottom UI from a media session: a compact bar in container
 * and an expandable panel with a seek bar, transport buttons and a paged playlist. The constructor
 * binds the views and observes PlayerViewModel. When the view model publishes a session token,
 * setMediaToken builds a MediaControllerCompat and registers mediaCallback, whose callbacks feed
 * updateMetadata, updatePlaybackState, updatePosition and the two mode updaters. User input goes
 * the other way: button clicks, seek drags and playlist taps become transport-control calls on the
 * same controller, and each of those paths does nothing while mediaController is null. Callers
 * must call release() to undo the connectivity receiver registration.
 */
package ru.pelraro.cloud.music.v2.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

import receivers.ReceiverRegistry;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.music.v2.AudioPlayerBridge;
import ru.pelraro.cloud.music.v2.playlist.PlaylistArgs;
import ru.pelraro.cloud.music.v2.playlist.PlaylistFactory;
import ru.pelraro.cloud.music.v2.playlist.PlaylistItem;
import ru.pelraro.cloud.music.v2.util.MusicUtils;
import ru.pelraro.cloud.ui.dialogs.ProgressFragmentDialog;
import ru.pelraro.cloud.ui.views.materialui.BlurEffectFactory;
import ru.pelraro.cloud.ui.widget.FastScroller;
import ru.pelraro.cloud.utils.ConnectivityLooker;
import ru.pelraro.cloud.utils.FormatUtils;
import ru.pelraro.cloud.utils.ViewUtils2;

import vk.team.cloud.logger.facade.CloudLogger;

public final class PlayerBottomPanel implements View.OnClickListener {
    private static final String TAG = "A";

    private final FragmentActivity activity;
    private final ViewGroup container;
    private final ViewGroup panel;
    private final TextView miniTitle;
    private final TextView title;
    private final ImageView miniPlayPause;
    private final ImageView playPause;
    private final ImageView playPauseAlt;
    private final TextView titleSecondary;
    private final ImageView shuffleButton;
    private final ImageView repeatButton;
    private final SeekBar seekBar;
    private final RecyclerView playlistView;
    private final BlurEffectFactory itemDecoration;
    private final PlayerSlidingPanel helper;
    private final FastScroller fastScroller;
    private final PlaylistAdapter adapter;
    private final ScrollTracker scrollTracker;
    private final TextView currentTime;
    private final TextView duration;
    private final TextView artist;
    private final ProgressBar miniProgress;
    private final ProgressBar progress;

    /**
     * Null until setMediaToken succeeds, and null again after releaseController; every user-driven
     * path checks it before touching the session.
     */
    private MediaControllerCompat mediaController;
    private BroadcastReceiver connectivityReceiver;
    /**
     * Remembered so that onSessionReady can show the panel when the session becomes ready only
     * after setShouldShow(true) was called.
     */
    private boolean shouldShow = false;
    /**
     * True while the current track reports no positive duration; updatePosition then updates only
     * the time text and leaves the three progress bars alone.
     */
    private boolean durationUnknown = false;
    /**
     * Recovered from the fragment manager by tag in the constructor, so a dialog restored after
     * activity recreation is reused rather than shown a second time.
     */
    private ProgressFragmentDialog progressDialog;

    private PlayerViewModel viewModel;

    public PlayerBottomPanel(FragmentActivity activity) {
        this.activity = activity;

        // The sliding helper gets sendStopAction as its callback, so it can stop playback through
        // the session without holding the controller itself.
        helper = new PlayerSlidingPanel(activity, this::sendStopAction);

        container = activity.findViewById(R.id.container_ll);

        panel = activity.findViewById(R.id.play_pause_view);
        container.setOnClickListener(v -> {});
        panel.setOnClickListener(v -> {});

        currentTime = panel.findViewById(R.id.texear);
        duration = panel.findViewById(R.id.texent);

        miniPlayPause = container.findViewById(R.id.button_play_stop);
        miniPlayPause.setOnClickListener(this);
        miniTitle = container.findViewById(R.id.textLabel);
        title = panel.findViewById(R.id.textland);


        container.findViewById(R.id.container_ll_left).setOnClickListener(this::onExpandClick);
        // Acts on a second tap that follows the previous one within a second
        container.setOnClickListener(new View.OnClickListener() {
            // Both fields live across taps; the initial 0 makes the very first tap count only as
            // the first half of a pair.
            long lastClickTime = 0;
            boolean clickHandled = false;

            @Override
            public void onClick(View view) {
                long currentClickTime = System.currentTimeMillis();
                long clickDuration = currentClickTime - lastClickTime;
                // Example: taps at t, t+400 and t+600 ms. The first only records its time, the
                // second is within 1000 ms and expands, and the third finds clickHandled set and
                // resets, so a triple tap expands only once.
                if (clickHandled || clickDuration >= 1000L) {
                    lastClickTime = currentClickTime;
                    clickHandled = false;
                    return;
                }
                clickHandled = true;
                lastClickTime = currentClickTime;
                helper.expand();
            }
        });
        // Same double-tap rule as the compact bar above, but here it collapses the expanded panel
        // from its header.
        panel.findViewById(R.id.play_pause_header).setOnClickListener(new View.OnClickListener() {
            long lastClickTime = 0;
            boolean clickHandled = false;

            @Override
            public void onClick(View view) {
                long currentClickTime = System.currentTimeMillis();
                long clickDuration = currentClickTime - lastClickTime;
                if (clickHandled || clickDuration >= 1000L) {
                    lastClickTime = currentClickTime;
                    clickHandled = false;
                    return;
                }
                clickHandled = true;
                lastClickTime = currentClickTime;
                helper.collapse();
            }
        });

        playPause = panel.findViewById(R.id.button_play_stop);
        playPauseAlt = panel.findViewById(R.id.button_play_stop_alt);
        playPause.setOnClickListener(this);
        titleSecondary = panel.findViewById(R.id.textLabel);
        shuffleButton = panel.findViewById(R.id.button_shuffle);
        shuffleButton.setOnClickListener(this);
        repeatButton = panel.findViewById(R.id.button_repeat);
        repeatButton.setOnClickListener(this);
        panel.findViewById(R.id.button_forward).setOnClickListener(this);
        panel.findViewById(R.id.button_backward).setOnClickListener(this);

        seekBar = panel.findViewById(R.id.dot_bar);
        // The listener holds this panel only weakly and turns user drags into throttled seeks; see
        // SeekBarListener.
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        panel.findViewById(R.id.container_ll_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().trackMusicCollapse();
                helper.collapse();
            }
        });

        playlistView = panel.findViewById(R.id.play_list);
        playlistView.setHasFixedSize(true);
        itemDecoration = new BlurEffectFactory();
        playlistView.addItemDecoration(itemDecoration);
        fastScroller = panel.findViewById(R.id.fast_scroller);
        fastScroller.setRecyclerView(playlistView);
        fastScroller.setSortTypeInformer(null);

        RecyclerView.LayoutManager layoutManager = new PlayerLinearLayoutManager(activity);
        playlistView.setLayoutManager(layoutManager);
        // playlistItemClickListener is a field initializer, so it is already assigned by the time
        // the constructor body runs here.
        adapter = new PlaylistAdapter(playlistItemClickListener);
        scrollTracker = new ScrollTracker(new ScrollTracker.ScrollListener() {
            @Override
            public void onScrollStopped() {
                CloudLogger.cLogT("", TAG.getClass(), true, () -> "onFastScrollStopped");
                adapter.pauseAnimations();
            }

            @Override
            public void onScrollStarted() {
                CloudLogger.cLogT("", TAG.getClass(), true, () -> "onFastScrollStarted");
                adapter.resumeAnimations();
            }
        });
        fastScroller.setOnFastScrollerChangedListener(scrollTracker);
        // Rebinds every playlist row whenever the decoration asks for invalidation.
        itemDecoration.setInvalidateCallback(adapter::notifyDataSetChanged);
        playlistView.setAdapter(adapter);

        artist = panel.findViewById(R.id.artist_name);
        miniProgress = container.findViewById(R.id.progress_bar_progress);
        progress = panel.findViewById(R.id.progress_bar);


        registerConnectivityReceiver();
        setupTransitions();

        // The dialog is looked up before the observers are attached, so setPlaylistRunning sees a
        // dialog that survived recreation.
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager != null) {
            progressDialog = (ProgressFragmentDialog) fragmentManager.findFragmentByTag("playlistProgressFragmentTag");
        }
        // Observers are added last, after every view and the adapter exist, because LiveData can
        // deliver a stored value as soon as the activity is started.
        viewModel = ViewModelProviders.of(activity).get(PlayerViewModel.class);
        viewModel.getPlaylist().observe(activity, this::setPlaylist);
        viewModel.getMediaToken().observe(activity, this::setMediaToken);
        viewModel.getPlaying().observe(activity, this::setPlaylistRunning);
    }

    /**
     * Moves a GONE panel to INVISIBLE so it takes layout space again without being shown;
     * updateMetadata calls it when the selected track changes.
     */
    private void resetPanelVisibility() {
        if (panel.getVisibility() == View.GONE) {
            panel.setVisibility(View.INVISIBLE);
        }
    }

    private void onPanelCollapsed() {
        helper.hidePanel();
    }

    /**
     * Asks the player side to stop through a custom session action; it does nothing while no
     * controller is connected.
     */
    private void sendStopAction() {
        if (mediaController == null) {
            return;
        }
        CloudLogger.cLogT("", TAG.getClass(), true, () -> "Send stop action");
        mediaController.getTransportControls().sendCustomAction("ru.pelraro.cloud.music.v2.AudioPlayerHelper.CUSTOM_MEDIA_STOP_ACTION", null);
    }

    private void onExpandClick(View expandButton) {
        Analytics.getInstance().trackMusicExpandButton();
        helper.expand();
    }

    /**
     * Field initializer, so it exists before any registration. setMediaToken registers it and
     * releaseController unregisters it.
     */
    private final MediaControllerCompat.Callback mediaCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            CloudLogger.cLogT("", TAG.getClass(), true, () -> "onMetadataChanged: " + metadata);
            updateMetadata(metadata);
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            CloudLogger.cLogT("", TAG.getClass(), true, () -> "onPlaybackStateChanged: " + state);
            updatePlaybackState(state);
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            CloudLogger.cLogT("", TAG.getClass(), true, () -> "onRepeatModeChanged: " + repeatMode);
            updateRepeatMode(repeatMode);
        }

        @Override
        public void onShuffleModeChanged(int shuffleMode) {
            CloudLogger.cLogT("", TAG.getClass(), true, () -> "onShuffleModeChanged: " + shuffleMode);
            updateShuffleMode(shuffleMode);
        }

        @Override
        public void onSessionEvent(String event, Bundle extras) {
            // Position updates arrive as custom session events, not as playback-state changes;
            // other events, and events without extras, are ignored.
            if (extras == null || !"playback_position_event".equals(event)) {
                return;
            }
            // -1 marks a missing key, and updatePosition skips any value that is negative.
            long position = extras.getLong("extra_current_position", -1L);
            long bufferedPosition = extras.getLong("extra_buffered_position", -1L);
            updatePosition(position, bufferedPosition);
        }

        @Override
        public void onSessionReady() {
            CloudLogger.cLogT("", TAG.getClass(), true, () -> "onSessionReady");

            if (shouldShow) {
                CloudLogger.cLogT("", TAG.getClass(), true, () -> "Show bottom control panel");
                helper.setPanelVisible(true);
            }

            // The callbacks report only later changes, so the current metadata, state and modes
            // are pulled once here to fill the UI.
            updateMetadata(mediaController.getMetadata());
            updatePlaybackState(mediaController.getPlaybackState());
            updateRepeatMode(mediaController.getRepeatMode());
            updateShuffleMode(mediaController.getShuffleMode());
        }

        @Override
        public void onSessionDestroyed() {
            CloudLogger.cLogT("", TAG.getClass(), true,  () -> "onSessionDestroyed");
            releaseController();
        }
    };

    /**
     * A negative argument leaves its part untouched, so a caller can update the time alone or the
     * buffering alone.
     */
    private void updatePosition(long currentPosition, long bufferedPosition) {
        if (currentPosition >= 0) {
            currentTime.setText(MusicUtils.formatDuration((int) currentPosition));
            if (!durationUnknown) {
                seekBar.setProgress((int) currentPosition);
                miniProgress.setProgress((int) currentPosition);
                progress.setProgress((int) currentPosition);
            }
        }
        if (bufferedPosition >= 0) {
            // mutate() gives this seek bar its own drawable state, so the alpha change does not
            // reach other views sharing the thumb drawable; a buffered position of 0 hides the
            // thumb and any positive value shows it fully opaque.
            Drawable thumb = seekBar.getThumb().mutate();
            thumb.setAlpha(bufferedPosition == 0 ? 0 : 255);
        }
    }

    /**
     * Hides the panel through the helper before dropping the controller; after this, every click,
     * seek and playlist tap is ignored until a new token arrives.
     */
    private void releaseController() {
        if (mediaController != null) {
            onPanelCollapsed();
            mediaController.unregisterCallback(mediaCallback);
            mediaController = null;
        }
    }

    private void setMediaToken(MediaSessionCompat.Token token) {
        CloudLogger.cLogT("", TAG.getClass(), true, () -> "setMediaToken: " + token);
        if (token == null) {
            releaseController();
            return;
        }
        // If construction throws, the exception is logged and mediaCallback is not registered, so
        // no session callbacks arrive for this token.
        try {
            mediaController = new MediaControllerCompat(activity, token);
        } catch (Exception e) {
            CloudLogger.f("", null, false, e::toString);
            return;
        }
        mediaController.registerCallback(mediaCallback);
    }

    private void setPlaylist(PagedList<PlaylistItem> list) {
        CloudLogger.cLogT("", TAG.getClass(), true, () -> "setPlaylist: " + list.size());
        adapter.submitList(list);
        // -1 matches no media id, so the following updateMetadata always sees a changed position
        // and re-selects and scrolls to the current track in the new list.
        adapter.setSelectedPosition(-1);
        if (mediaController != null) {
            updateMetadata(mediaController.getMetadata());
        }
    }

    private void setPlaylistRunning(Boolean running) {
        CloudLogger.cLogT("", TAG.getClass(), true, () -> "setPlaylistRunning: " + running);
        // A null value counts as not running and dismisses any dialog; a true value shows the
        // dialog only when none is held yet.
        if (running == null || !running) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } else if (progressDialog == null) {
            progressDialog = ProgressFragmentDialog.newInstance(
                    activity.getString(2132086224));
            progressDialog.show(activity.getSupportFragmentManager(), "playlistProgressFragmentTag");
        }
    }

    private void setupTransitions() {
        new CloudFileHelper().setup(panel, container);
    }

    /**
     * The null check keeps a second call from registering the receiver twice; each connectivity
     * broadcast switches the decoration between its lost and restored modes.
     */
    private void registerConnectivityReceiver() {
        if (connectivityReceiver == null) {
            connectivityReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (!ConnectivityLooker.isNetworkAvailable(context)) {
                        itemDecoration.onConnectionLost();
                    } else {
                        itemDecoration.onConnectionRestored();
                    }
                }
            };
            ReceiverRegistry.register(activity, connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private void unregisterConnectivityReceiver() {
        if (connectivityReceiver != null) {
            activity.unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }

    /**
     * A null metadata changes nothing. Otherwise the titles, the selected playlist row and the
     * duration are each updated only when their key carries a usable value.
     */
    private void updateMetadata(MediaMetadataCompat metadata) {
        if (metadata == null) {
            return;
        }

        String songTitle = metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE);
        if (songTitle != null) {
            CloudLogger.cLogT("", TAG.getClass(), true, () -> "Title: " + songTitle);
            miniTitle.setText(songTitle);
            titleSecondary.setText(songTitle);
            artist.setText(songTitle);
        }
        // The main title falls back from the display title to the media URI and then to a fixed
        // string resource when both are empty.
        String displayTitle = metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE);
        if (!TextUtils.isEmpty(displayTitle)) {
            CloudLogger.cLogT("", TAG.getClass(), true, () -> "DisplayTitle: " + displayTitle);
            this.title.setText(displayTitle);
        } else {
            String mediaUri = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI);
            if (!TextUtils.isEmpty(mediaUri)) {
                this.title.setText(mediaUri);
            } else {
                this.title.setText(activity.getString(2132086214));
            }
        }

        String songId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        if (!TextUtils.isEmpty(songId)) {
            CloudLogger.cLogT("", TAG.getClass(), true, () -> "Id: " + songId);
            // The media id is read as the track's playlist position and must be a decimal integer,
            // or Integer.valueOf throws NumberFormatException. Example: selected row 3 and id "7"
            // selects row 7 and schedules a scroll from 3 to 7; the same id a second time changes
            // nothing.
            int fromPosition = Integer.valueOf(songId);
            int toPosition = adapter.getSelectedPosition();
            if (fromPosition != toPosition) {
                resetPanelVisibility();
                adapter.setSelectedPosition(fromPosition);
                ViewUtils2.scheduleSmoothScroll(playlistView, toPosition, fromPosition);
            }
        }

        long dur = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
        CloudLogger.cLogT("", TAG.getClass(), true, () -> "Duration: " + dur);

        // A duration of 0 or less disables seeking and shows a placeholder text until a track with
        // a real duration arrives.
        if (dur <= 0) {
            seekBar.setEnabled(false);
            duration.setText("-||-");
            durationUnknown = true;
        } else {
            seekBar.setEnabled(true);
            // The max is reset when it differs from the new duration, or when the previous track
            // had an unknown duration, during which the max was never updated.
            if (seekBar.getMax() != (int) dur || durationUnknown) {
                seekBar.setMax((int) dur);
                miniProgress.setMax((int) dur);
                progress.setMax((int) dur);
                duration.setText(MusicUtils.formatDuration(dur));
            }
            durationUnknown = false;
        }
    }

    private void updatePlaybackState(PlaybackStateCompat state) {
        boolean isPlaying = PlaybackStateCompat.STATE_PLAYING == state.getState();
        // Each button picks one of two images depending on whether the state is STATE_PLAYING.
        playPause.setImageResource(isPlaying ? 2131232732 : 2131232733);
        miniPlayPause.setImageResource(isPlaying ? 2131232730 : 2131232731);
        playPauseAlt.setImageResource(isPlaying ? 2131232730 : 2131232731);
        adapter.setPlaying(isPlaying);
        // While playing, positions come from playback_position_event session events; only a state
        // that is not playing supplies the position shown here.
        if (!isPlaying) {
            updatePosition(state.getPosition(), state.getBufferedPosition());
        }
    }

    private void updateRepeatMode(int repeatMode) {
        // findViewById returns null when the layout has no such view, so the update is skipped
        // then.
        if (repeatButton == null) {
            return;
        }
        int resId;
        // INVALID, NONE and any unknown value share one image; ONE and ALL each have their own.
        switch (repeatMode) {
            case PlaybackStateCompat.REPEAT_MODE_ONE:
                resId = 2131232735;
                break;
            case PlaybackStateCompat.REPEAT_MODE_ALL:
                resId = 2131232736;
                break;
            case PlaybackStateCompat.REPEAT_MODE_INVALID:
            case PlaybackStateCompat.REPEAT_MODE_NONE:
            default:
                resId = 2131232734;
                break;
        }
        repeatButton.setImageResource(resId);
    }

    private void updateShuffleMode(int shuffleMode) {
        if (shuffleButton == null) {
            return;
        }
        int resId;
        // Only NONE has its own image; ALL and any other value, such as GROUP, share the second
        // one.
        switch (shuffleMode) {
            case PlaybackStateCompat.SHUFFLE_MODE_NONE:
                resId = 2131232737;
                break;
            case PlaybackStateCompat.SHUFFLE_MODE_ALL:
            default:
                resId = 2131232738;
                break;
        }
        shuffleButton.setImageResource(resId);
    }

    public PlayerSlidingPanel getHelper() {
        return helper;
    }

    /**
     * Turns seek-bar drags into session seeks, at most one per 250 ms, and also sends the final
     * position when the finger lifts.
     */
    private static final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        private final WeakReference<PlayerBottomPanel> panelRef;
        private boolean tracking = false;
        private int lastProgress = -1;
        /**
         * Both -1 and 0 lie far enough in the past that the first seek after creation, or after a
         * touch starts, always passes the 250 ms check.
         */
        private long lastSeekTime = -1L;

        private SeekBarListener(PlayerBottomPanel panel) {
            panelRef = new WeakReference<>(panel);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Ignores the setProgress calls made by updatePosition, so playback updates never loop
            // back into seeks.
            if (!fromUser) {
                return;
            }

            seekTo(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Resetting the time lets the first move of a new drag seek at once.
            lastSeekTime = 0L;
            tracking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            lastProgress = 0;
            tracking = false;
            // The release position goes through the same throttle as the moves during the drag.
            seekTo(seekBar.getProgress());
        }

        // Seeks at most once every 250 ms
        private void seekTo(int cur) {
            PlayerBottomPanel panel = panelRef.get();
            if (panel == null) {
                return;
            }
            if (panel.mediaController == null) {
                return;
            }
            long currentTime = System.currentTimeMillis();
            long elapsed = (currentTime - lastSeekTime);
            if (elapsed > 250) {
                lastSeekTime = currentTime;
                lastProgress = cur;
                CloudLogger.cLogT("", TAG.getClass(), true, () -> seekLabel());
                panel.mediaController.getTransportControls().seekTo(lastProgress);
                // Outside a drag the stored progress is cleared after the seek; during a drag it
                // keeps the last value sent.
                if (!tracking) {
                    lastProgress = 0;
                }
            }
        }

        private String seekLabel() {
            return "seekTo: " + lastProgress;
        }
    }

    /**
     * The queue item id passed is the adapter position, the same numbering updateMetadata assumes
     * when it reads the media id as a position.
     */
    private final PlaylistAdapter.OnItemClickListener playlistItemClickListener = new PlaylistAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (mediaController == null) {
                return;
            }
            CloudLogger.cLogT("", TAG.getClass(), true, () -> "playlistItemClicked: " + position);
            mediaController.getTransportControls().skipToQueueItem(position);
        }
    };

    /**
     * Undoes registerConnectivityReceiver and frees the decoration and the scroll tracker; the
     * LiveData observers are bound to the activity lifecycle and need no removal here.
     */
    public void release() {
        unregisterConnectivityReceiver();
        itemDecoration.release();
        scrollTracker.reset();
    }

    @Override
    public void onClick(View v) {
        if (mediaController == null) {
            return;
        }
        MediaControllerCompat.TransportControls transportControls = mediaController.getTransportControls();
        switch (v.getId()) {
            case R.id.button_play_stop: {
                CloudLogger.cLogT("", TAG.getClass(), true,  () -> "playPauseClicked");
                PlaybackStateCompat state = mediaController.getPlaybackState();
                if (state.getState() == PlaybackStateCompat.STATE_PLAYING) {
                    transportControls.pause();
                } else {
                    transportControls.play();
                }
                break;
            }
            case R.id.button_shuffle: {
                CloudLogger.cLogT("", TAG.getClass(), true, () -> "shuffleClicked");
                int shuffleMode = mediaController.getShuffleMode();
                // Toggle: NONE becomes ALL, and every other mode, GROUP included, becomes NONE.
                shuffleMode = shuffleMode != PlaybackStateCompat.SHUFFLE_MODE_NONE ?
                        PlaybackStateCompat.SHUFFLE_MODE_NONE : PlaybackStateCompat.SHUFFLE_MODE_ALL;
                transportControls.setShuffleMode(shuffleMode);
                break;
            }
            case R.id.button_repeat: {
                CloudLogger.cLogT("", TAG.getClass(), true, () -> "repeatClicked");
                int repeatMode = mediaController.getRepeatMode();
                int newRepeatMode;
                // Cycles NONE to ALL to ONE and back to NONE; any other value, such as INVALID or
                // GROUP, restarts at NONE.
                switch (repeatMode) {
                    case PlaybackStateCompat.REPEAT_MODE_NONE:
                        newRepeatMode = PlaybackStateCompat.REPEAT_MODE_ALL;
                        break;
                    case PlaybackStateCompat.REPEAT_MODE_ALL:
                        newRepeatMode = PlaybackStateCompat.REPEAT_MODE_ONE;
                        break;
                    case PlaybackStateCompat.REPEAT_MODE_ONE:
                        newRepeatMode = PlaybackStateCompat.REPEAT_MODE_NONE;
                        break;
                    default:
                        newRepeatMode = PlaybackStateCompat.REPEAT_MODE_NONE;
                }
                transportControls.setRepeatMode(newRepeatMode);
                break;
            }
            case R.id.button_forward:
                CloudLogger.cLogT("", TAG.getClass(), true, () -> "forwardClicked");
                transportControls.skipToNext();
                break;
            case R.id.button_backward:
                CloudLogger.cLogT("", TAG.getClass(), true, () -> "backwardClicked");
                transportControls.skipToPrevious();
                break;
        }
    }

    public boolean isPlaceholderVisible() {
        return container.getVisibility() == View.VISIBLE;
    }

    public boolean isPanelVisible() {
        // Counts only a panel that is visible and not translated; a visible panel that is still
        // mid-slide reports false.
        return panel.getVisibility() == View.VISIBLE && panel.getTranslationY() == 0;
    }

    /**
     * Reads the flags written by saveState, and the expanded flag takes precedence over the
     * placeholder flag; the Bundle must be non-null.
     */
    public void restoreState(Bundle v) {
        if (v.getBoolean("b0006")) {
            getHelper().setPanelVisible(true);
            getHelper().setState(0);
        } else if (v.getBoolean("b0007")) {
            getHelper().setPanelVisible(true);
        }
    }

    public void saveState(Bundle v) {
        v.putBoolean("b0006", isPanelVisible());
        v.putBoolean("b0007", isPlaceholderVisible());
    }

    /**
     * Builds playlist arguments for a cloud folder and hands them to AudioPlayerBridge; nothing on
     * this panel changes here.
     */
    public void startCloudFolderPlaylist(String folderHash, String filterType, int sortType) {
        PlaylistArgs args = PlaylistFactory.createCloudFolderArgs(folderHash, filterType, sortType);
        AudioPlayerBridge.startPlaylistBuild(activity, args);
    }

    public void startCloudFilePlaylist(String fileHash, String filterType) {
        PlaylistArgs args = PlaylistFactory.createCloudFileArgs(fileHash, filterType);
        AudioPlayerBridge.startPlaylistBuild(activity, args);
    }

    /** Plays the cloud file whose copy was downloaded to localFile (a playlist file plays its entries). */
    public void play(String cloudPath, String localFile) {
        PlaylistArgs args = PlaylistFactory.createLocalFileArgs(cloudPath, localFile);
        AudioPlayerBridge.startPlaylistBuild(activity, args);
    }

    /**
     * The flag is always stored. With no controller, it takes effect later in onSessionReady. A
     * false value hides the compact bar at once, while a true value shows it only if the session
     * is already ready.
     */
    public void setShouldShow(boolean shouldShow) {
        this.shouldShow = shouldShow;
        if (mediaController == null) {
            return;
        }
        if (!shouldShow) {
            View rootView = container;
            rootView.setVisibility(View.INVISIBLE);
        } else if (mediaController.isSessionReady()) {
            View rootView = container;
            rootView.setVisibility(View.VISIBLE);
        }
    }
}
