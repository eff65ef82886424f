/*
 * Enumerates three filter block kinds: default, file types and matches.
 */
package vk.search.torlevan.cloud.ui.models

enum class FilterBlockType {
    DEFAULT, FILE_TYPES, MATCHES
}
