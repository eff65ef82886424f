package app.types;

/**
 * No methods; the marker of any Kotlin type, below TypeMarker and above the rigid and bounds markers.
 */
public interface KotlinTypeMarker extends TypeMarker {
}
