/*
 * Empty marker refining TypeMarker, produced by getTypeProjection in TypeSystemOperations.
 */
package app.types;

public interface TypeProjectionMarker extends TypeMarker {
}
