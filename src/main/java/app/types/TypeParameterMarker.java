/*
 * Marker with no members, used to type type parameters in TypeSystemOperations.
 */
package app.types;

public interface TypeParameterMarker {
}
