/*
 * Declares a single subtype check between two RigidTypeMarker values.
 */
package app.types;

public interface TypeSubtypingContext {
  boolean isSubtype(RigidTypeMarker subType, RigidTypeMarker superType);
}
