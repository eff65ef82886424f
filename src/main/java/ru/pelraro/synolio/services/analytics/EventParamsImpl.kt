/*
 * A concrete EventParams that holds an array. Equality and hashing are overridden to compare the
 * array's contents, because the data-class defaults would compare arrays by identity.
 */
package ru.pelraro.synolio.services.analytics

internal data class EventParamsImpl(
    override val params: Array<Param>
) : EventParams {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EventParamsImpl

        return params.contentEquals(other.params)
    }

    override fun hashCode(): Int {
        return params.contentHashCode()
    }

    companion object {
        /**
         * A shared empty instance, created on first use.
         */
        val EMPTY: EventParams by lazy {
            EventParamsImpl(arrayOf())
        }
    }
}
