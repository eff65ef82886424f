package ru.pelraro.synolio.runtime.evsanix

import ru.pelraro.synolio.spec.TwoWayCustomPropKey

/**
 * Lets a custom view write its two-way props back into the card.
 */
interface CustomPropsWriter {
    /**
     * Each call writes one two-way prop back into its bound card variable.
     */
    fun writeString(key: TwoWayCustomPropKey<String>, value: String)
    fun writeBoolean(key: TwoWayCustomPropKey<Boolean>, value: Boolean)
    fun writeInt(key: TwoWayCustomPropKey<Int>, value: Int)
    fun writeFloat(key: TwoWayCustomPropKey<Float>, value: Float)
}
