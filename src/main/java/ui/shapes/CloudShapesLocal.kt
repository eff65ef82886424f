/*
 * Composition local for CloudShapes that falls back to CloudShapes.create() when no value is
 * provided.
 */
package ui.shapes

import androidx.compose.runtime.compositionLocalOf

val localCloudShapes = compositionLocalOf { defaultCloudShapes() }

private fun defaultCloudShapes(): CloudShapes {
    return CloudShapes.create()
}
