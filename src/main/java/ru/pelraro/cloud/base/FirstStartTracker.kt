/*
 * Sets a first-start flag from whether the passed saved-state Bundle is null; it starts as true.
 */
package ru.pelraro.cloud.base

import android.os.Bundle

class FirstStartTracker {
    private var isFirstStart = true

    fun updateFromBundle(savedInstanceState: Bundle?) {
        isFirstStart = (savedInstanceState == null)
    }
}
