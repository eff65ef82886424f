/*
 * Key names for reading interpolator descriptions: one shared type key, four control-point keys
 * for cubic Bézier curves, and keys for a path's point list.
 */
package ru.pelraro.synolio.runtime.evsanix

import ru.pelraro.synolio.annotation.InternalAPI

@InternalAPI
public object InterpolatorFields {
    const val TYPE = "type"

    @InternalAPI
    public object CubicBezier {
        const val X1 = "x1"
        const val X2 = "x2"
        const val Y1 = "y1"
        const val Y2 = "y2"
    }

    @InternalAPI
    public object Path {
        /**
         * Key of the point list; each point carries the X and Y keys below.
         */
        const val POINTS = "points"
        const val X = "x"
        const val Y = "y"
    }
}
