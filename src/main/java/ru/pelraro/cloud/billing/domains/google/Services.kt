/*
 * Quota that a subscription grants, also Java-serializable.
 */
package ru.pelraro.cloud.billing.domains.google

import markers.Configurable

import java.io.Serializable

data class Services(val quota: Long) : Configurable, Serializable
