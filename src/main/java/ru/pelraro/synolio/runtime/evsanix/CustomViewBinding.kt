package ru.pelraro.synolio.runtime.evsanix

import ru.pelraro.synolio.spec.TwoWayCustomPropKey

/**
 * The card a custom view writes back into, and the card variable each of its two-way props
 * writes to.
 */
class CustomViewBinding<Card : Any>(
    val card: Card,
    val variables: Map<TwoWayCustomPropKey<*>, String>,
)
