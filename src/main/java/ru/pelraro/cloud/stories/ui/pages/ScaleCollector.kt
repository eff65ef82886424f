/*
 * Applies each emitted value as a uniform scale to the fragment's storiesContent view, reading it
 * as a Number and setting scaleX and scaleY to the same float.
 */
package ru.pelraro.cloud.stories.ui.pages

import kotlinx.coroutines.flow.FlowCollector

internal class ScaleCollector<T>(
    private val fragment: HistoryFragment
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        applyScale((value as Number).toFloat())
    }

    private suspend fun applyScale(scale: Float) {
        with(fragment.requireBinding().storiesContent) {
            scaleX = scale
            scaleY = scale
        }
    }

}
