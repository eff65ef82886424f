/*
 * Drops logback events below a set level and leaves the rest to other filters. Until started with
 * a level, every event passes.
 */
package app.logging7;

import ch.qos.logback.classic.Level;
import ch.qos.logback.core.spi.FilterReply;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.filter.Filter;

public class LevelFilter extends Filter<ILoggingEvent> {
    Level level;

    @Override
    public FilterReply decide(ILoggingEvent event) {
        if (!isStarted()) {
            return FilterReply.NEUTRAL;
        }
        // With level WARN, an INFO event is denied, while WARN or ERROR stays neutral.
        return event.getLevel().isGreaterOrEqual(level)
                ? FilterReply.NEUTRAL
                : FilterReply.DENY;
    }

    public void setLevel(String level) {
        this.level = Level.toLevel(level);
    }

    // Only starts once a level has been set
    @Override
    public void start() {
        if (this.level != null) {
            super.start();
        }
    }
}
