/*
 * Mutable holder for one SLF4J logging event. Setters fill in the level, logger names, message
 * pattern, arguments, throwable, timestamp and formatting tuple, and markers are appended one at a
 * time; only the level and formatting tuple are read back here.
 */
package logging.event;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Marker;
import org.slf4j.helpers.FormattingTuple;

public class LoggingEventBuilder implements LogEvent {
    Object[] argumentArray;
    FormattingTuple formattingTuple;
    List<Marker> markers;
    String loggerName;
    String loggerFqcn;
    org.slf4j.event.Level level;
    String messagePattern;
    Throwable throwable;
    /**
     * Stays 0 until setTimeStamp is called.
     */
    long timeStamp;

    /**
     * Null markers are ignored. The list is created on the first real marker with room for two, so
     * markers stays null when none were added, and duplicates are kept.
     */
    public void addMarker(Marker marker) {
        if (marker == null) {
            return;
        }
        if (this.markers == null) {
            this.markers = new ArrayList(2);
        }
        this.markers.add(marker);
    }

    public org.slf4j.event.Level getLevel() {
        return this.level;
    }

    public FormattingTuple getFormattingTuple() {
        return this.formattingTuple;
    }

    public void setArgumentArray(Object[] argumentArray) {
        this.argumentArray = argumentArray;
    }

    public void setLevel(org.slf4j.event.Level level) {
        this.level = level;
    }

    public void setFormattingTuple(FormattingTuple formattingTuple) {
        this.formattingTuple = formattingTuple;
    }

    public void setLoggerName(String loggerName) {
        this.loggerName = loggerName;
    }

    public void setMessagePattern(String messagePattern) {
        this.messagePattern = messagePattern;
    }

    public void setLoggerFqcn(String loggerFqcn) {
        this.loggerFqcn = loggerFqcn;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
