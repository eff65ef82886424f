/*
 * Root marker with no members, extended by the error, projection and variable markers.
 */
package app.types;

public interface TypeMarker {
}
