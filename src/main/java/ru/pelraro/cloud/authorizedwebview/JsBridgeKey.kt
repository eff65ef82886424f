/*
 * Chooses which JS bridge an opened web view gets.
 */
package ru.pelraro.cloud.authorizedwebview

enum class JsBridgeKey {
    MailAttaches
}
