/*
 * Adapts an AppCompatSeekBar to ExoPlayer's TimeBar by mapping media times onto a fixed 0–1000
 * progress scale. The player pushes duration, position and buffered position in through the
 * setters. User drags go out through the one seek-bar listener installed by addListener, as scrub
 * start, move and stop calls. The scrubbing flag is true between drag start and stop and keeps
 * setPosition from moving the thumb under the user's finger.
 */
package ru.pelraro.cloud.videoplayer.exo.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ui.TimeBar;

public class CloudTimeBar extends AppCompatSeekBar implements TimeBar {
    private boolean scrubbing;
    private int keyCountIncrement;
    private long keyTimeIncrement;
    private long duration;

    public CloudTimeBar(Context context) {
        super(context);
        initialize();
    }

    public CloudTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public CloudTimeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        // TIME_UNSET means no known duration, so both conversions return 0 until setDuration is
        // called.
        duration = C.TIME_UNSET;
        keyTimeIncrement = C.TIME_UNSET;
        keyCountIncrement = 20;
        setMax(1000);
    }

    /**
     * Example: duration 60000 and progress 250 give 60000 * 250 / 1000 = 15000.
     */
    private long progressToTime(int progress) {
        return duration == C.TIME_UNSET ? 0 : (duration * progress) / 1000L;
    }

    private int timeToProgress(long time) {
        // Also guards a zero duration against division; e.g. time 15000 with duration 60000 gives
        // 15000 * 1000 / 60000 = 250.
        return duration == C.TIME_UNSET || duration == 0 ? 0 : (int) ((time * 1000L) / duration);
    }

    @Override
    public void addListener(OnScrubListener scrubListener) {
        // Only one listener fits on the seek bar: a later call replaces the earlier one, and null
        // clears it.
        if (scrubListener == null) {
            setOnSeekBarChangeListener(null);
        } else {
            setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    // setProgress calls made by the player report fromUser false, so only drags
                    // become scrub moves.
                    if (fromUser && scrubbing) {
                        scrubListener.onScrubMove(CloudTimeBar.this, progressToTime(progress));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                    scrubbing = true;
                    // The start position is the current position of the thumb.
                    scrubListener.onScrubStart(CloudTimeBar.this, progressToTime(bar.getProgress()));
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                    scrubbing = false;
                    scrubListener.onScrubStop(CloudTimeBar.this, progressToTime(getProgress()), false);
                }
            });
        }
    }

    @Override
    public void removeListener(OnScrubListener scrubListener) {
        // Clears whichever listener is installed, whatever argument is passed.
        setOnSeekBarChangeListener(null);
    }

    @Override
    public void setKeyTimeIncrement(long time) {
        keyCountIncrement = -1;
        keyTimeIncrement = time;
    }

    @Override
    public void setKeyCountIncrement(int count) {
        this.keyCountIncrement = count;
        keyTimeIncrement = C.TIME_UNSET;
    }

    @Override
    public void setPosition(long position) {
        // While dragging, position updates are dropped so the thumb stays where the user holds it.
        if (scrubbing) {
            return;
        }
        setProgress(timeToProgress(position));
    }

    @Override
    public void setBufferedPosition(long bufferedPosition) {
        // Uses the same 0–1000 scale, so it also shows 0 until a duration is known.
        setSecondaryProgress(timeToProgress(bufferedPosition));
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public long getPreferredUpdateDelay() {
        return 0;
    }

    @Override
    public void setAdGroupTimesMs(long[] adGroupTimesMs, boolean[] playedAdGroups, int adGroupCount) {
        // no-op
    }
}
