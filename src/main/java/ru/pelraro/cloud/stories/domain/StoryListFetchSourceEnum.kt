/*
 * Names where a story-list fetch came from; each constant carries a lowercase string.
 */
package ru.pelraro.cloud.stories.domain

enum class StoryListFetchSourceEnum(val value: String) {
    INITIAL("initial"),
    REFRESH("refresh"),
    BACKGROUND("background")
}
