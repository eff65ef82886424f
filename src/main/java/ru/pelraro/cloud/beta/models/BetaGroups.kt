/*
 * Lists the three beta groups, CORP, USER and NONE, with no extra data attached.
 */
package ru.pelraro.cloud.beta.models

enum class BetaGroups {
    CORP,

    USER,

    NONE
}
