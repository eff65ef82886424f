/*
 * A closed set of promo placements: splash, infoblock or none.
 */
package ru.pelraro.cloud.universalpromo

sealed class PromoKind {
    data object Splash : PromoKind()
    data object Infoblock : PromoKind()
    data object None : PromoKind()
}
