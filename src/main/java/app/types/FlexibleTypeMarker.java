/*
 * Empty marker refining CapturedTypeMarker, so it is also a RigidTypeMarker.
 */
package app.types;

public interface FlexibleTypeMarker extends CapturedTypeMarker {
}
