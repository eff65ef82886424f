/*
 * Configurable value type with two required strings; skipdwh defaults to true and v to "1".
 */
package ru.pelraro.cloud.analytics.models

import model.Configurable

data class Batch(
    val t: String,
    val i: String,
    val skipdwh: Boolean = true,
    val v: String = "1"
) : Configurable
