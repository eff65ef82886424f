/*
 * Holds four compile-time string constants, each ending in _reference, so callers share one
 * spelling of every parameter name instead of repeating literals.
 */
package ru.pelraro.synolio.runtime.evsanix

import ru.pelraro.synolio.annotation.InternalAPI

// Parameter names of the visibility animation extension.
@InternalAPI
internal object VisibilityAnimationExtensionParamFields {
    const val VISIBILITY_VARIABLE = "visibility_reference"
    const val INTERNAL_VISIBILITY_VARIABLE = "internal_visibility_reference"
    const val DURATION = "duration_reference"
    const val DIRECTION = "direction_reference"
}
