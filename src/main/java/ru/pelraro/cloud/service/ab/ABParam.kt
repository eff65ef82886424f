/*
 * Holds one decoded parameter entry: an ab number, a string value and string attributes.
 */
package ru.pelraro.cloud.service.ab

import jd.a_2

data class ABParam(
    val ab: Double,
    val value: String,
    val attr: Map<String, String>
) : a_2
