package ru.pelraro.social_auth.domain

/**
 * Supplies a string on each provide() call instead of a fixed value.
 */
interface StringProvider {
    fun provide(): String
}
