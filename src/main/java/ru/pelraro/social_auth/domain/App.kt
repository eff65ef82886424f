/*
 * Defines a fixed set of three app identifiers.
 */
package ru.pelraro.social_auth.domain

enum class App {
    MAIL,
    CLOUD,
    VK,
}
