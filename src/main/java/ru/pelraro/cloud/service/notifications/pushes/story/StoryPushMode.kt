/*
 * Push delivery modes, where each tag is the value reported as the mode analytics parameter.
 */
package ru.pelraro.cloud.service.notifications.pushes.story

enum class StoryPushMode(val tag: String) {
    PUSH_WITH_STORY_ID("push_with_story_id"),
    PUSH_WITH_DEEPLINK_AND_IMAGE_URL("push_with_deeplink_and_image_url"),
    LOCAL_PUSH("local_push"),
}
