/*
 * Marker with no members, used to type type constructors in TypeSystemOperations.
 */
package app.types;

public interface TypeConstructorMarker {
}
