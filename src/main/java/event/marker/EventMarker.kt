package event.marker

/** Marker interface. */
public interface EventMarker
