/*
 * Declares an empty final type with no fields or behavior.
 */
package ru.pelraro.cloud.music.v2.ui;

public final class PlayerPlaceholder {
}
