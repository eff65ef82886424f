package app.map.markers;

/**
 * Final class that declares no fields or methods of its own.
 */
public final class MarkerIcons {
}
