/*
 * Debounces view clicks through one shared timestamp, so a click on any debounced view is dropped
 * within the delay after the last accepted click.
 */
package ru.pelraro.android_utils.extension

import android.view.View

private const val DEFAULT_DELAY = 300L

private var lastClickTimeStamp = 0L

private fun debounce(delay: Long, action: () -> Unit) {
    val currentTimeMillis = System.currentTimeMillis()
    // A 200 ms gap with delay 300 returns early; a negative gap falls outside the range and
    // passes.
    if (currentTimeMillis - lastClickTimeStamp in 0..delay) return
    lastClickTimeStamp = currentTimeMillis
    action()
}

/**
 * Used for preventing multiple clicks,
 * when listener is calling.
 */
@JvmOverloads
fun View.setDebouncedListener(
    delay: Long = DEFAULT_DELAY,
    listener: (View) -> Unit
) {
    setOnClickListener { view -> debounce(delay) { listener(view) } }
}
