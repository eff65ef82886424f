/*
 * String values that name interpolator kinds: cubic Bézier and path forms, four preset easings,
 * linear, and spring.
 */
package ru.pelraro.synolio.runtime.evsanix

import ru.pelraro.synolio.annotation.InternalAPI

@InternalAPI
public object InterpolatorValues {
    const val CUBIC_BEZIER = "cubic_bezier"
    const val EASE = "ease"
    const val EASE_IN = "ease_in"
    const val EASE_IN_OUT = "ease_in_out"
    const val EASE_OUT = "ease_out"
    const val LINEAR = "linear"
    const val PATH = "path"
    const val SPRING = "spring"
}
