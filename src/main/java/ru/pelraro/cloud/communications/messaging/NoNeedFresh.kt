/*
 * Marks cached data returned because no refresh was asked for, and every instance equals every
 * other.
 */
package ru.pelraro.cloud.communications.messaging

import model.ValueObject

class NoNeedFresh : RefreshOutcome, ValueObject {
    override fun equals(other: Any?): Boolean {
        return if (this === other) true else {
            javaClass == other?.javaClass
        }
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
