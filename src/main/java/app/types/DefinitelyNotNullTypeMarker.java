/*
 * Empty marker refining TypeBoundsMarker, returned by getDefinitelyNotNullType in
 * TypeSystemOperations.
 */
package app.types;

public interface DefinitelyNotNullTypeMarker extends TypeBoundsMarker {
}
