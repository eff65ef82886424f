package event.marker

/** Marker interface. */
public interface StateMarker
