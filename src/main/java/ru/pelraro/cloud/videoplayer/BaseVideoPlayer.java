/*
 * Runs a full-screen video screen around a VideoView. onCreate wires the layout's controls, then
 * the screen moves through a PlaybackState machine (PREPARE, PLAYBACK, COMPLETED, ERROR) driven by
 * the player's prepared, completion and error callbacks and by the activity lifecycle.
 * updateViewState decides which overlay areas show for the current state. A shared Handler runs
 * two message loops: MSG_PROGRESS refreshes the seek bar and time labels about once a second while
 * playing, and MSG_HIDE_CONTROLS hides the overlay after a delay. Seeks are stamped with a time,
 * so the seek-complete callback acts on each one only once, then either starts playback or, after
 * a resume, only redraws.
 */
package ru.pelraro.cloud.videoplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.Formatter;
import java.util.Locale;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.base.BasePresenterActivity;
import ru.pelraro.cloud.utils.CloudSettings;
import ru.pelraro.cloud.utils.ErrorReportDialogs;
import ru.pelraro.cloud.utils.ReportProblemUtils;
import ru.pelraro.cloud.utils.ViewUtils;

/**
 * Abstract base activity over the presenter type P; nothing here sets a video source, so a
 * subclass must load one and implement restartVideo.
 */
public abstract class BaseVideoPlayer<P> extends BasePresenterActivity<P> {

    protected static final int DEFAULT_LEFT_TIME_VALUE = 0;
    /**
     * Delay in milliseconds before MSG_HIDE_CONTROLS fires, as used by scheduleControlsHide.
     */
    protected static final int CONTROLS_HIDE_TIME = 3000;

    /**
     * Message codes on the shared handler, so each loop can be cancelled on its own with
     * removeMessages.
     */
    protected static final int MSG_HIDE_CONTROLS = 1;
    protected static final int MSG_PROGRESS = 2;

    protected VideoView videoView;

    protected View playControlArea;
    /**
     * True while the overlay counts as shown; the progress loop reschedules itself only while this
     * holds, and togglePlayback switches on it. updateViewState always sets it to true and
     * hideControls sets it to false.
     */
    protected boolean controlsVisible = true;

    protected ImageView pausePlayButton;
    protected RelativeLayout topArea;
    protected TextView leftTime;
    protected TextView rightTime;

    protected StringBuilder formatBuilder;
    protected Formatter formatter;

    protected SeekBar seekBar;
    /**
     * Set while the user drags the seek bar, so updateProgress leaves the thumb alone during a
     * drag.
     */
    protected boolean seeking = false;
    /**
     * Held from onPrepared until completion so setMediaVolume can reach the player; while it is
     * null, volume changes are skipped.
     */
    protected MediaPlayer mediaPlayer;
    /**
     * Set when the COMPLETED view state is drawn, and never cleared here.
     */
    protected boolean completed;
    private AudioManager audioManager;

    /**
     * Last saved duration and playback position in milliseconds; position is the seek target on
     * each prepare and the reference for the seek-complete check.
     */
    protected int duration;
    protected int position;

    /**
     * seekTimeMillis is stamped by each seekToPosition call; lastHandledSeekTime copies it once
     * onSeekComplete has acted, so a repeated completion for the same seek is ignored.
     */
    protected long lastHandledSeekTime = 0;
    protected long seekTimeMillis;

    /**
     * Starts in PREPARE so the loading view shows until onPrepared switches to PLAYBACK.
     */
    protected PlaybackState playbackState = PlaybackState.PREPARE;

    protected enum PlaybackState {
        PREPARE,
        PLAYBACK,
        COMPLETED,
        ERROR
    }
    protected View pausePlayClickableArea;
    protected View refreshButton;
    protected View errorArea;
    protected TextView errorText;
    protected View progressArea;
    protected View muteButton;
    protected ImageView muteButtonImage;
    protected View replayArea;
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS: {
                    int pos = updateProgress();
                    if (!seeking && controlsVisible && videoView.isPlaying()) {
                        msg = obtainMessage(MSG_PROGRESS);
                        // Reschedules at the next whole second of playback: at pos 12,340 ms the
                        // delay is 1000 - 340 = 660 ms, so the labels tick on second boundaries.
                        // The loop stops while seeking, hidden or paused, and something else must
                        // send MSG_PROGRESS to restart it.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
                }
                case MSG_HIDE_CONTROLS: {
                    // The hide only applies during playback; in other states the timer shows the
                    // controls again instead.
                    if (playbackState == PlaybackState.PLAYBACK) {
                        hideControls();
                    } else {
                        showControls();
                    }
                    break;
                }
            }
        }
    };
    /**
     * True from onResume until an explicit start; it tells onSeekComplete to keep the player
     * paused and only redraw.
     */
    protected boolean resuming = false;

    /**
     * Truncates to whole seconds and drops the hour field under one hour: 3,725,000 ms gives
     * 1:02:05 and 65,400 ms gives 01:05. The shared formatBuilder is reused on every call.
     */
    private String formatTime(int durationMs) {
        int duration = durationMs / 1000;
        int seconds = duration % 60;
        int minutes = (duration / 60) % 60;
        int hours = (duration / 3600);
        String s;
        // Formatter appends to its builder, so without this reset each result would also contain
        // every earlier one.
        formatBuilder.setLength(0);
        if (hours > 0) {
            s = formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            s = formatter.format("%02d:%02d", minutes, seconds).toString();
        }
        return s;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used to request audio focus on prepare and resume, and to abandon it in onPause.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Lets the layout extend under the status bar; the top margin set below keeps topArea
        // clear of it.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Must come before every findViewById; any layout returned by getLayoutResId has to
        // contain all ids looked up here.
        setContentView(getLayoutResId());

        videoView = (VideoView) findViewById(R.id.videoView);

        topArea = (RelativeLayout) findViewById(R.id.topArea);
        // Empty listeners make topArea and playControlArea consume their own taps, so those taps
        // don't reach views beneath them.
        topArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) topArea.getLayoutParams();
        // Pushes topArea down by the status-bar height, because the layout-fullscreen flag lets
        // content draw under the bar.
        mParams.setMargins(
                mParams.leftMargin,
                ViewUtils.getStatusBarHeight(this),
                mParams.rightMargin,
                mParams.bottomMargin);

        topArea.setLayoutParams(mParams);
        playControlArea = findViewById(R.id.playControlArea);
        playControlArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        // The seek bar works in thousandths of the duration: progress 250 on a 200,000 ms video
        // maps to 50,000 ms below.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignores setProgress calls made by updateProgress, so redraws don't trigger
                // seeks.
                if (!fromUser) {
                    return;
                }

                // A drag while paused in PLAYBACK calls resume on the view and drops back to
                // PREPARE until the next onPrepared.
                if (!videoView.isPlaying() && playbackState == PlaybackState.PLAYBACK) {
                    videoView.resume();
                    playbackState = PlaybackState.PREPARE;
                }

                long duration = videoView.getDuration();
                // Long arithmetic avoids int overflow: any duration above about 2,147,483 ms times
                // progress 1000 exceeds the int range.
                long newPosition = (duration * progress) / 1000L;
                position = (int) newPosition;
                seekToPosition(position);
                // Reports the position as a percentage: progress 1000 / 10 = 100.
                Analytics.getInstance().trackSeek(progress / 10L, false);
                if(leftTime != null) {
                    leftTime.setText(formatTime(position));
                }
                // Each user step re-arms the 3-second hide timer, so the controls hide 3 s after
                // the last move.
                scheduleControlsHide();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Halts the progress loop during a drag so it can't move the thumb the user is
                // holding.
                seeking = true;
                handler.removeMessages(MSG_PROGRESS);
                cancelControlsHide();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                // Redraws once at once, then restarts the once-per-second loop that was halted
                // when the drag began.
                updateProgress();
                handler.sendEmptyMessage(MSG_PROGRESS);
            }
        });
        leftTime = (TextView) findViewById(R.id.leftTime);
        rightTime = (TextView) findViewById(R.id.rightTime);

        formatBuilder = new StringBuilder();
        // Device-locale formatter that formatTime reuses on every call.
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        findViewById(R.id.clickArea).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the video surface only shows or hides the overlay, and only
                        // during playback.
                        if (playbackState == PlaybackState.PLAYBACK) {
                            togglePlayback();
                        }
                    }
                });

        videoView.requestFocus();

        pausePlayButton = (ImageView) findViewById(R.id.pausePlayButton);
        pausePlayClickableArea = findViewById(R.id.pausePlayClickableArea);
        pausePlayClickableArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play/pause button acts only in PLAYBACK, choosing between pause and resume
                // from the view's actual playing state.
                if (playbackState == PlaybackState.PLAYBACK) {
                    if (videoView.isPlaying()) {
                        pausePlayback();
                    } else {
                        resumePlayback();
                    }
                }
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Each prepared source lands here: it keeps the MediaPlayer, takes audio focus,
                // restarts the progress loop, switches to PLAYBACK and seeks to the saved
                // position, which is 0 after completion.
                mediaPlayer = mp;
                audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                handler.sendEmptyMessage(MSG_PROGRESS);
                playbackState = PlaybackState.PLAYBACK;
                seekToPosition(position);
                // Applies the stored mute setting again, because volume is set on each MediaPlayer
                // instance.
                setMediaVolume(CloudSettings.getInstance().isMuted());
                updateMuteIcon();
                // The controls auto-hide only if the player is already playing; otherwise they
                // stay up.
                setControlsVisible(mp.isPlaying());
                mp.setOnSeekCompleteListener(
                        new MediaPlayer.OnSeekCompleteListener() {
                            @Override
                            public void onSeekComplete(MediaPlayer mp) {

                                // Skips a completion for a seek whose timestamp was already
                                // handled.
                                if (lastHandledSeekTime == seekTimeMillis) {
                                    return;
                                }
                                int currentPosition = mp.getCurrentPosition();
                                new StringBuilder().append("currentPosition = ").append(position);
                                // seek again if the player landed more than 10 s away from the requested position
                                if (currentPosition < position - 10000 || currentPosition > position + 10000) {
                                    if (mp.isPlaying()) {
                                        mp.seekTo(position);
                                    }
                                }
                                new StringBuilder().append("MediaPlayer getPosition = ").append(currentPosition);
                                // On a normal start, playback begins here and the controls show.
                                // After onResume the player stays paused on the restored frame,
                                // and the controls and labels are redrawn without auto-hide.
                                if (!resuming) {
                                    resuming = false;
                                    mp.start();
                                    showControls();
                                } else {
                                    updateViewState(false, false);
                                    updateTimeLabels(position, duration);
                                }
                                // Marks this seek as handled so repeats are dropped.
                                lastHandledSeekTime = seekTimeMillis;
                            }
                        });
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Cleared so setMediaVolume skips the finished player until the next onPrepared
                // sets it again.
                mediaPlayer = null;
                setMediaVolume(CloudSettings.getInstance().isMuted());
                playbackState = PlaybackState.COMPLETED;
                setControlsVisible(false);
                // The next prepare or restart then seeks from the start (0 ms).
                position = DEFAULT_LEFT_TIME_VALUE;
            }
        });
        errorArea = findViewById(R.id.errorArea);
        errorText = (TextView) findViewById(R.id.errorText);
        refreshButton = findViewById(R.id.refreshButton);
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the loading view; the subclass reloads in onRetry, whose base version
                // does nothing.
                playbackState = PlaybackState.PREPARE;

                setControlsVisible(false);

                onRetry();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so VideoView does not also call the
                // completion listener.
                playbackState = PlaybackState.ERROR;
                showControls();
                errorText.setVisibility(View.VISIBLE);
                onPlaybackError(what, extra);
                return true;
            }
        });
        progressArea = findViewById(R.id.progressArea);
        muteButton = findViewById(R.id.muteButton);
        muteButtonImage = (ImageView) findViewById(R.id.muteButtonImage);
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleMute returns the new mute state, which then drives both the player volume
                // and the icon.
                boolean isMuted = CloudSettings.getInstance().toggleMute(BaseVideoPlayer.this);
                Analytics.getInstance().trackMute(isMuted, false);
                setMediaVolume(isMuted);
                updateMuteIcon();
            }
        });

        View backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.pause();
                finish();
            }
        });

        replayArea = findViewById(R.id.replayArea);
        findViewById(R.id.replayButtonArea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restartVideo();
            }
        });
    }

    /**
     * Called from the replay button; the subclass reloads and starts its source here.
     */
    protected abstract void restartVideo();

    /**
     * Shows ErrorReportDialogs over errorText with a report option that calls
     * ReportProblemUtils.report; what and extra are not used here.
     */
    protected void onPlaybackError(int what, int extra) {
        ErrorReportDialogs.show(this, errorText, getString(R.string.ge_report_problem_two_lines), new ErrorReportDialogs.ErrorReportListener() {
            @Override
            public void onReport(View v, String message, Bundle extraInfo) {
                String subject = getString(R.string.video_player_overflow_error_report_title);
                ReportProblemUtils.report(BaseVideoPlayer.this, getString(R.string.video_player_overflow_error_report_title), subject, "\n\n");
            }
        });
    }

    private void updateMuteIcon() {
        if (CloudSettings.getInstance().isMuted()) {
            muteButtonImage.setImageResource(R.drawable.ic_volume_off);
        } else {
            muteButtonImage.setImageResource(R.drawable.ic_volume_on);
        }
    }

    /**
     * Sets volume 0 or 1 on both channels; does nothing while no prepared player is held.
     */
    private void setMediaVolume(boolean isMuted) {
        if (mediaPlayer == null) {
            return;
        }
        if (isMuted) {
            mediaPlayer.setVolume(0, 0);
        } else {
            mediaPlayer.setVolume(1, 1);
        }
    }

    /**
     * Returns the position in ms so the progress loop can align its next tick, or 0 with no view
     * or during a drag. The thumb shows the position in thousandths: 30,000 of 120,000 ms gives
     * 250. Buffer percent is scaled ×10 to the same 0–1000 range, so 40% gives 400. With a
     * duration of 0 or less the thumb stays where it is.
     */
    private int updateProgress() {
        if (videoView == null) {
            return 0;
        }
        if (seeking) {
            return 0;
        }
        int position = videoView.getCurrentPosition();
        int duration = videoView.getDuration();
        if (seekBar != null) {
            if (duration > 0) {
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
            int percent = videoView.getBufferPercentage();
            seekBar.setSecondaryProgress(percent * 10);
        }
        updateTimeLabels(position, duration);
        return position;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the position through pausePlayback and drops audio focus; onResume then rebuilds
        // the view state.
        pausePlayback();
        audioManager.abandonAudioFocus(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks a resume so the next seek completion keeps the player paused, and shows the
        // loading view until onPrepared.
        resuming = true;
        playbackState = PlaybackState.PREPARE;
        setControlsVisible(false);
    }

    protected void scheduleControlsHide() {
        // Removing first keeps at most one pending hide, so the timer restarts instead of
        // stacking.
        handler.removeMessages(MSG_HIDE_CONTROLS);
        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, CONTROLS_HIDE_TIME);
    }

    protected void onRetry() {
    }

    protected void seekToPosition(int position) {
        videoView.seekTo(position);
        // This timestamp identifies the seek for onSeekComplete's duplicate check.
        seekTimeMillis = System.currentTimeMillis();
    }

    protected void pausePlayback() {
        if (videoView.isPlaying()) {
            // Saves position and duration so a later prepare can seek back to this point.
            position = videoView.getCurrentPosition();
            duration = videoView.getDuration();
            videoView.pause();
            updatePlayPauseIcon();
            updateMuteIcon();
            handler.removeMessages(MSG_PROGRESS);
            // In PLAYBACK the overlay stays shown: false here only turns off auto-hide.
            setControlsVisible(false);
        }
        // Taken even when not playing, so a paused but prepared player still records where
        // it stands.
        if (playbackState == PlaybackState.PLAYBACK) {
            position = videoView.getCurrentPosition();
        }
    }

    protected void showControls() {
        setControlsVisible(true);
    }

    protected void togglePlayback() {
        // Switches the overlay between shown and hidden; playback itself is untouched.
        if (controlsVisible) {
            hideControls();
        } else {
            showControls();
        }
    }

    /**
     * In PLAYBACK the flag chooses auto-hide; updateViewState marks the overlay visible whatever
     * value is passed.
     */
    protected void setControlsVisible(boolean visible) {
        updateViewState(visible, true);
    }

    /**
     * Maps playbackState to overlay visibility. It leaves fullscreen so the status bar shows with
     * the overlay, cancels any pending hide and shows the areas for the current state, then always
     * ends with controlsVisible true. In PLAYBACK the controls appear after a short delay and
     * auto-hide when isVisible is true, and shouldUpdateProgress restarts the progress loop.
     */
    protected void updateViewState(boolean isVisible, boolean shouldUpdateProgress) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        handler.removeMessages(MSG_HIDE_CONTROLS);
        switch (playbackState) {
            case PREPARE:
                if (topArea != null) {
                    topArea.setVisibility(View.VISIBLE);
                }
                progressArea.setVisibility(View.VISIBLE);
                replayArea.setVisibility(View.GONE);
                errorArea.setVisibility(View.GONE);
                pausePlayClickableArea.setVisibility(View.GONE);
                playControlArea.setVisibility(View.GONE);
                pausePlayClickableArea.setVisibility(View.GONE);
                break;
            case PLAYBACK:
                pausePlayClickableArea.setVisibility(View.VISIBLE);
                replayArea.setVisibility(View.GONE);
                errorArea.setVisibility(View.GONE);
                progressArea.setVisibility(View.GONE);
                updatePlayPauseIcon();
                if (shouldUpdateProgress) {
                    handler.sendEmptyMessage(MSG_PROGRESS);
                }
                showControlsDelayed(isVisible);
                break;
            case COMPLETED:
                if (topArea != null) {
                    topArea.setVisibility(View.VISIBLE);
                }
                // Read by UrlVideoPlayer.finish to report whether COMPLETED was reached.
                completed = true;
                replayArea.setVisibility(View.VISIBLE);
                pausePlayClickableArea.setVisibility(View.GONE);
                errorArea.setVisibility(View.GONE);
                progressArea.setVisibility(View.GONE);
                playControlArea.setVisibility(View.GONE);
                break;
            case ERROR:
                if (topArea != null) {
                    topArea.setVisibility(View.VISIBLE);
                }
                errorArea.setVisibility(View.VISIBLE);
                replayArea.setVisibility(View.GONE);
                playControlArea.setVisibility(View.GONE);
                progressArea.setVisibility(View.GONE);
                pausePlayClickableArea.setVisibility(View.GONE);
                break;
        }
        controlsVisible = true;
    }

    /**
     * The right label shows the total duration and the left the current position, both through
     * formatTime; either label may be missing from the layout.
     */
    protected void updateTimeLabels(int position, int duration) {
        if (rightTime != null) {
            rightTime.setText(formatTime(duration));
        }
        if(leftTime != null) {
            leftTime.setText(formatTime(position));
        }
    }

    /**
     * Runs after the platform's medium animation time. autoHide arms the shared hide timer;
     * otherwise any pending hide is cancelled. The post goes through a separate Handler, so
     * removeMessages on the shared one can't cancel it.
     */
    protected void showControlsDelayed(final boolean autoHide) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (topArea != null) {
                    topArea.setVisibility(View.VISIBLE);
                }
                playControlArea.setVisibility(View.VISIBLE);
                if (autoHide) {
                    scheduleControlsHide();
                } else {
                    BaseVideoPlayer.this.handler.removeMessages(MSG_HIDE_CONTROLS);
                }
            }
        }, getResources().getInteger(android.R.integer.config_mediumAnimTime));
    }

    protected void resumePlayback() {
        // Clears resuming so later seek completions start playback; audio focus is requested only
        // when playback actually starts.
        resuming = false;
        if (!videoView.isPlaying()) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            videoView.start();
        }
        updatePlayPauseIcon();
        updateMuteIcon();
        showControls();
        // Restarts the progress loop, which stops itself once paused or hidden.
        handler.sendEmptyMessage(MSG_PROGRESS);
    }

    protected void updatePlayPauseIcon() {
        if (videoView.isPlaying()) {
            pausePlayButton.setImageResource(R.drawable.ic_player_pause);
        } else {
            pausePlayButton.setImageResource(R.drawable.ic_player_play);
        }
    }

    /**
     * Subclasses may return another layout that holds the same view ids.
     */
    public int getLayoutResId() {
        return R.layout.video_player_activity;
    }

    protected void cancelControlsHide() {
        handler.removeMessages(MSG_HIDE_CONTROLS);
    }

    /**
     * Hides the overlay at once, then re-enters fullscreen after the medium animation time,
     * reversing the window flags that updateViewState sets.
     */
    protected void hideControls() {
        pausePlayClickableArea.setVisibility(View.GONE);
        playControlArea.setVisibility(View.GONE);
        if (topArea != null) {
            topArea.setVisibility(View.GONE);
        }

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }
        }, getResources().getInteger(android.R.integer.config_mediumAnimTime));
        // Cleared so the progress loop stops and the next tap shows the controls.
        controlsVisible = false;
    }
}
