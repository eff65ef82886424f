/*
 * Empty marker refining KotlinTypeMarker, and the parent of DefinitelyNotNullTypeMarker.
 */
package app.types;

public interface TypeBoundsMarker extends KotlinTypeMarker {
}
