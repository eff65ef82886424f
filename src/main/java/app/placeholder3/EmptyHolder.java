/*
 * Declares a final class with no fields, methods or constructors.
 */
package app.placeholder3;

public final class EmptyHolder {
}
