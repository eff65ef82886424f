/*
 * Closed set of client variants that other code compares against to switch styling.
 */
package ru.pelraro.credentialsexchanger.domain

enum class Client {
    MAIL,
    VK,
    CLOUD,
}
