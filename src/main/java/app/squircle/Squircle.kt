/*
 * Builds squircle outlines, the superellipse |x|^n + |y|^n = r^n with n as the curvature, as
 * closed paths that fill a 2r square, and serves them from a shared ten-entry LRU cache keyed by
 * radius and curvature. fillSquirclePath copies the cached path into the caller's path and leaves
 * the cached instance untouched.
 */
package app.squircle

import android.graphics.Path
import kotlin.math.absoluteValue
import kotlin.math.pow

private val cache = SquircleLruCache(10)

fun fillSquirclePath(dstPath: Path, radius: Int, curvature: Double) {
    val params = FullSquircleParams(radius, curvature)
    val cachedPath = cache.get(params)
    val path = cachedPath ?: buildSquirclePath(radius, curvature)
    dstPath.set(path)
}

// Sampling step along the x axis, scaled with the radius.
private fun computeStep(radius: Int): Double {
    // Radius 40 gives 0.5; radius 8 gives 0.1, which is raised to 0.2; radius 200 gives 2.5, which
    // is cut to 1.0.
    val step = radius.toDouble() / 80
    return step.coerceIn(0.2, 1.0)
}

fun buildSquirclePath(radius: Int, curvature: Double): Path {
    val path = Path()

    if (radius <= 0) {
        return path
    }

    var yEnd = radius.toDouble()

    val yComp: Double = yEnd.pow(curvature)
    val cornerRadiusF = radius.toFloat()

    path.moveTo(-cornerRadiusF, 0f)

    // First half of the curve, from x = -radius to x = radius.
    var xStart = -yEnd
    val xEnd = yEnd
    var finished = false
    while (true) {
        val sign: Double = Math.signum(yComp - (xStart).absoluteValue.pow(curvature))
        val px: Double = xStart
        // Solves the equation for |y|, and the absolute value keeps pow off negative bases. With r
        // = 40, n = 4 and x = 20, this is (2,560,000 − 160,000)^(1/4) ≈ 39.36.
        val py: Double = sign * (yComp - (xStart).absoluteValue.pow(curvature)).absoluteValue.powRoot(curvature)

        path.lineTo(px.toFloat(), py.toFloat())

        xStart += computeStep(radius)

        if (finished) {
            break
        }

        // Clamping and then running one more pass puts the last point exactly at x = radius.
        if (xStart >= xEnd) {
            xStart = xEnd
            finished = true
        }
    }

    // Second half, mirrored, from x = radius back to x = -radius.
    finished = false
    while (true) {
        val sign: Double = -Math.signum(yComp - (yEnd).absoluteValue.pow(curvature))
        val px: Double = yEnd
        val py: Double = sign * (yComp - (yEnd).absoluteValue.pow(curvature)).absoluteValue.powRoot(curvature)

        path.lineTo(px.toFloat(), py.toFloat())

        yEnd -= computeStep(radius)

        if (finished) {
            break
        }

        if (yEnd <= -radius.toDouble()) {
            yEnd = -radius.toDouble()
            finished = true
        }
    }

    path.close()
    // Shifts the shape, which is centred on the origin, into the range 0..2r.
    path.offset(cornerRadiusF, cornerRadiusF)

    return path
}

fun Double.powRoot(degree: Double): Double {
    val root = 1.0 / degree
    return this.pow(root)
}

fun checkCurvature(curvature: Double) {
    if (curvature < 2.0) {
        throw IllegalArgumentException("Curvature must be >= 2.0: $curvature")
    }
}
