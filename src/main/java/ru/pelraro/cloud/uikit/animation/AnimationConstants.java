/*
 * Final class with no members declared.
 */
package ru.pelraro.cloud.uikit.animation;

public final class AnimationConstants {
}
