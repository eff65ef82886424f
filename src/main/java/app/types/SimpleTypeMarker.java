/*
 * Empty marker refining RigidTypeMarker, with no members of its own.
 */
package app.types;

public interface SimpleTypeMarker extends RigidTypeMarker {}
