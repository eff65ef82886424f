/*
 * Counts ticks posted on a Handler every 10 ms and reports each one to a listener, with start,
 * pause, resume and reset driving a three-state machine. start converts the duration into a tick
 * total. The repeating Runnable resets the timer once the count passes that total or the state is
 * no longer RUNNING.
 */
package ru.pelraro.cloud.stories.ui.views.segmented_progress_bar;

import android.os.Handler;

public class DrawingTimer {
    private int elapsedTicks = 0;

    /**
     * Handler() binds to the looper of the constructing thread, so ticks and listener calls run on
     * that thread.
     */
    private final Handler handler = new Handler();

    private TickListener listener;

    private TimerState state = TimerState.IDLE;

    private int totalTicks;

    interface TickListener {
        void onTick(int elapsedTicks, int totalTicks);
    }

    enum TimerState {
        RUNNING,
        PAUSED,
        IDLE
    }

    private void checkInterval(long interval) {
        if (interval < 10) {
            throw new IllegalArgumentException("A minimum of 10 milliseconds is required, " +
                    "but input is " + interval + " milliseconds.");
        }
    }

    private void scheduleTick() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Reported before incrementing, so 1000 ms gives totalTicks 100 and callbacks for
                // 0 through 100, 101 in all; the listener must be set before start because it is
                // called unchecked.
                listener.onTick(elapsedTicks, totalTicks);

                elapsedTicks++;

                if (state == TimerState.RUNNING && elapsedTicks <= totalTicks) {
                    handler.postDelayed(this, 10);
                } else {
                    reset();
                }
            }
        });
    }

    public boolean isPaused() {
        return state == TimerState.PAUSED;
    }

    public boolean isRunning() {
        return state == TimerState.RUNNING;
    }

    public void pause() {
        if (state == TimerState.RUNNING) {
            state = TimerState.PAUSED;
            // Removes every pending tick posted on this handler, so no callback arrives until
            // resume.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void reset() {
        pause();
        state = TimerState.IDLE;
        elapsedTicks = 0;
    }

    public void resume() {
        if (state == TimerState.PAUSED) {
            state = TimerState.RUNNING;
            scheduleTick();
        }
    }

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    public void start(long durationInMillis) {
        checkInterval(durationInMillis);

        if (state == TimerState.IDLE) {
            // Only a start from IDLE sets the total; starting while PAUSED keeps the old total and
            // resumes, though the new duration is still checked against the 10 ms minimum.
            totalTicks = (int) (durationInMillis / 10);
        }

        if (state != TimerState.RUNNING) {
            state = TimerState.RUNNING;
            scheduleTick();
        }
    }
}
