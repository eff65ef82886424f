/*
 * Names eleven search result categories as enum constants, and their declared order fixes their
 * ordinals.
 */
package vk.search.torlevan.cloud.data.model

enum class SearchResultType {
    HISTORY, SUGGESTS, FILES_NAME, FILES_CONTENT, FILES, PEOPLE, OBJECTS, ZERO_SEARCH, ATTRACTIONS, FULL, FULL_WITHOUT_CONTENT
}
