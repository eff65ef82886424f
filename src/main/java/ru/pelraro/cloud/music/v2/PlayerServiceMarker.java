/*
 * Empty final class with no members, state or behavior.
 */
package ru.pelraro.cloud.music.v2;

public final class PlayerServiceMarker {
}
