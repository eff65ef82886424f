/*
 * Empty marker refining RigidTypeMarker, which FlexibleTypeMarker extends in turn.
 */
package app.types;

public interface CapturedTypeMarker extends RigidTypeMarker {
}
