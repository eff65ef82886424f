/*
 * Calls the subclass's onLog only for events whose level value is at least the minimum fixed at
 * construction.
 */
package ru.pelraro.util.log;

public abstract class LevelConstrainedLogHandler implements LogHandler {
    private final int mMinLogLevel;

    protected LevelConstrainedLogHandler(Level minLevel) {
        this.mMinLogLevel = minLevel.getValue();
    }

    public final void log(Event event) {
        if (this.mMinLogLevel <= event.getLevel().getValue()) {
            onLog(event);
        }
    }

    protected abstract void onLog(Event event);
}
