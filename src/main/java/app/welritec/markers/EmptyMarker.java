/*
 * Declares a final class with no members or behavior.
 */
package app.welritec.markers;

public final class EmptyMarker {
}
