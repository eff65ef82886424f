/*
 * Marker interface with no members, used to type the argument values passed through
 * TypeSystemOperations.
 */
package app.types;

public interface ArgumentMarker {
}
