package logging.event;

/**
 * A logging event at a level, as LoggingEventBuilder assembles it.
 */
public interface LogEvent {
    org.slf4j.event.Level getLevel();
}
