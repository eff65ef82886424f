package com.vk.core.tool.view.vkblur

import android.graphics.Matrix
import android.view.View
import kotlin.math.abs

/**
 * Tracks spatial transforms between two [android.view.View]s by comparing matrix values.
 *
 * Detects whether the transform has changed since the last [snapshot].
 */
internal class TransformTracker {

    private val sourceToGlobal = Matrix()
    private val targetToLocal = Matrix()
    private val combined = Matrix()

    private val currentValues = FloatArray(9)
    private val previousValues = FloatArray(9)
    /**
     * Despite the name, this flag is true once a baseline exists, and false means there is nothing
     * to compare against yet.
     */
    private var dirty = false

    /**
     * Returns `true` if the combined transform has changed since the last [snapshot] call.
     * Always returns `true` if [snapshot] has never been called.
     */
    fun hasChanged(): Boolean {
        // With no baseline, a change is reported so that callers always do the first update.
        if (!dirty) return true
        for (i in 0..8) {
            // A tolerance of 0.001 ignores float noise from recomputing the same matrices.
            if (abs(currentValues[i] - previousValues[i]) > 0.001f) {
                return true
            }
        }
        return false
    }

    /**
     * Saves the current transform values as the baseline for future [hasChanged] comparisons.
     */
    fun snapshot() {
        currentValues.copyInto(previousValues)
        dirty = true
    }

    /**
     * Invalidates the baseline so the next [snapshot] + [hasChanged] call
     * captures a fresh reference point.
     */
    fun clearDirty() {
        dirty = false
    }

    /**
     * Computes the combined transform matrix that maps the source View's local
     * coordinate space onto the target View's local coordinate space.
     *
     * Result = targetToLocal[target] × sourceToGlobal[source]
     */
    fun computeMatrix(source: View, target: View): Matrix {
        sourceToGlobal.reset()
        source.transformMatrixToGlobal(sourceToGlobal)

        targetToLocal.reset()
        target.transformMatrixToLocal(targetToLocal)

        combined.setConcat(targetToLocal, sourceToGlobal)
        // Stores the values read later by hasChanged; snapshot copies whatever the last
        // computeMatrix produced.
        combined.getValues(currentValues)
        return combined
    }
}
