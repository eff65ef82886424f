/*
 * Declares an empty public final class with no members.
 */
package ru.pelraro.util.log;

public final class PlaceholderA {
}
