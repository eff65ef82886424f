package app.fontscale

internal object Interpolation {
    object Linear {
        /**
         * Maps value from the range [startFrom, endFrom] onto [startTo, endTo] along a straight
         * line.
         */
        fun interpolate(startTo: Float, endTo: Float, startFrom: Float, endFrom: Float, value: Float): Float =
            startTo + (value - startFrom) * (endTo - startTo) / (endFrom - startFrom)
    }
}
