/*
 * Declares an empty final class with no fields or methods.
 */
package ru.pelraro.cloud.music.v2.playlist;

public final class PlaylistStubM {
}
