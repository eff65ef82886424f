/*
 * Single-method callback signalling that an update has happened.
 */
package ru.pelraro.cloud.billing.helpers

interface UpdateListener {
    fun onUpdate()
}
