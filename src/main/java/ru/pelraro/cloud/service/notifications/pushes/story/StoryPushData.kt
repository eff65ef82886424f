/*
 * Serializable story push payload in one of two shapes: one naming a story by id, one carrying a
 * deeplink and an optional image URL.
 */
package ru.pelraro.cloud.service.notifications.pushes.story

import kotlinx.serialization.Serializable

@Serializable
sealed class StoryPushData {
    @Serializable
    data class StoryIdMode(
        val title: String,
        val text: String,
        val storyId: String
    ) : StoryPushData()

    @Serializable
    data class DeeplinkAndImageUrlMode(
        val title: String,
        val text: String,
        val deeplink: String,
        val imageUrl: String?
    ) : StoryPushData()
}
