/*
 * Declares an empty final class with no fields or methods.
 */
package ru.pelraro.omicron;

public final class ExposedVariableMarker {
}
