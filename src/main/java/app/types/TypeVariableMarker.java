/*
 * Empty marker refining TypeMarker, with no members of its own.
 */
package app.types;

public interface TypeVariableMarker extends TypeMarker {
}
