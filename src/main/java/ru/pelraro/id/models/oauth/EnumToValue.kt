/*
 * Lets implementing types expose a String through one property, value.
 */
package ru.pelraro.id.models.oauth

interface EnumToValue {
    val value: String
}
