/*
 * Cache key that pairs a squircle's radius with its curvature exponent.
 */
package app.squircle

internal data class FullSquircleParams(val radius: Int, val curvature: Double)
