package ru.pelraro.social_auth.domain

/** Supplies the advertising id; may block, so it is called off the main thread. */
interface GaidProvider {
    fun gaid(): String
}
