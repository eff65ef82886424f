/*
 * Three lowercase compile-time string constants, one per visibility state, for comparing or
 * writing wire values.
 */
package ru.pelraro.synolio.runtime.evsanix

import ru.pelraro.synolio.annotation.InternalAPI

// Visibility wire values.
@InternalAPI
internal object VisibilityValues {
    const val VISIBLE = "visible"
    const val INVISIBLE = "invisible"
    const val GONE = "gone"
}
