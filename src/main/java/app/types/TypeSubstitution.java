/*
 * Marker with no members for substitutions, consumed by TypeSystemOperations.substitute.
 */
package app.types;

public interface TypeSubstitution {
}
