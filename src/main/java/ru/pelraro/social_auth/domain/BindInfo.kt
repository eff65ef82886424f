/*
 * Contract for a bind token paired with its bind type.
 */
package ru.pelraro.social_auth.domain

interface BindInfo {
    val bindToken: String
    val bindType: String
}
