/*
 * Lists the build types, each with the name that selects it.
 */
package ru.pelraro.cloud.buildresourcesprovider.entities

enum class BuildTypes(val resourceName: String) {
    PRODUCTION("production"),
    DEV("dev"),
    MINI_MAIL("mini_mail")
}
