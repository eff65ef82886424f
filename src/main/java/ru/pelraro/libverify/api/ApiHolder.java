/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package ru.pelraro.libverify.api;

public final class ApiHolder {
}
