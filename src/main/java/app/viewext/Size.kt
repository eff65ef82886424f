/*
 * Gives the shorter side of a Size: 1920×1080 yields 1080.
 */
package app.viewext

import android.util.Size

inline fun Size.minDimension(): Int = minOf(width, height)
