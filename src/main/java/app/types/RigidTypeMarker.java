/*
 * Empty marker refining KotlinTypeMarker, and the parent of the simple and captured markers.
 */
package app.types;

public interface RigidTypeMarker extends KotlinTypeMarker {
}
