/*
 * Declares a public final class with no fields or methods.
 */
package ru.pelraro.cloud.music.v2.util;

public final class EmptyMusicHelper {
}
