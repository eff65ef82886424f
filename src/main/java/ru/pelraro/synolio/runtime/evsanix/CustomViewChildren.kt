package ru.pelraro.synolio.runtime.evsanix

import android.view.View

/**
 * The children a custom view delivers to the provider that builds it.
 *
 * [get] returns a child by its position; [build] asks the card to build a child from the
 * child div's JSON. A provider embeds the views itself or lays them out in a platform
 * container.
 */
public class CustomViewChildren internal constructor(
    private val views: List<View?>,
    private val builder: (String) -> View?,
) {
    /** All children already built: [build] builds nothing and returns null. */
    internal constructor(views: List<View?>) : this(views, { null })

    /**
     * Throws IndexOutOfBoundsException outside 0 until size; a null entry is a slot whose child
     * was not built.
     */
    public operator fun get(index: Int): View? = views[index]

    /**
     * The count of children given at creation; build adds nothing to it.
     */
    public val size: Int get() = views.size

    /**
     * Builds a child view from [divJson], the child div's JSON. Returns null when the
     * builder builds no view from it.
     */
    public fun build(divJson: String): View? =
        builder(divJson)
}
