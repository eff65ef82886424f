/*
 * Declares an empty final class that has no members.
 */
package ru.pelraro.cloud.utils;

public final class PlaceholderHelper {
}
