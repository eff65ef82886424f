/*
 * Declares an empty final class with no fields or methods.
 */
package ru.pelraro.libverify.controls;

public final class Controls {
}
