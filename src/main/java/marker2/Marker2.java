/*
 * Declares an empty marker interface that types can implement without adding methods.
 */
package marker2;

public interface Marker2 {}
