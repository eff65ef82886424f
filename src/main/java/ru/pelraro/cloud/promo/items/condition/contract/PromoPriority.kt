/*
 * Closed set of promo priorities, each a singleton object that carries an integer: 25 for High and
 * 50 for Medium. The sealed class declares just these two objects, and each overrides equality,
 * hashing and text so it behaves like a value.
 */
package ru.pelraro.cloud.promo.items.condition.contract

sealed class PromoPriority private constructor(val priority: Int) {

    object HighPriority: PromoPriority(priority = 25) {
        /**
         * Equality is by type, so any object that is a HighPriority matches; the constant hashCode
         * keeps equal values hashing alike, and toString gives the short label "High".
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is HighPriority) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return -1662457532
        }

        override fun toString(): String {
            return "High"
        }
    }

    object MediumPriority: PromoPriority(priority = 50) {
        /**
         * Same pattern as HighPriority, with the label "Medium" and its own constant hash.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is MediumPriority) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return 245512855
        }

        override fun toString(): String {
            return "Medium"
        }
    }

    private companion object
}
