/*
 * Quota holder, Serializable so Java serialization can carry it.
 */
package ru.pelraro.cloud.billing.domains.rustore

import marker.Configurable

import java.io.Serializable

data class Services(
    val quota: Long
) : Configurable, Serializable
