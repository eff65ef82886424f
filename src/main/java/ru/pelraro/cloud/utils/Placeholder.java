/*
 * Declares an empty final class with no fields or methods.
 */
package ru.pelraro.cloud.utils;

public final class Placeholder {
}
