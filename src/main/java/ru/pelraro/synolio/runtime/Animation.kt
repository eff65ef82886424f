package ru.pelraro.synolio.runtime

/**
 * How a screen is shown: [type] 1 animates over [duration] ms, other types show it at once.
 */
public interface Animation {
    public val duration: Int
    public val type: Int
}

private data class AnimationData(override val duration: Int, override val type: Int) : Animation

/**
 * Copies [source] (e.g. a JS object that is released later); none gives no animation.
 */
public fun Animation(source: Animation?): Animation = AnimationData(source?.duration ?: 0, source?.type ?: 0)
