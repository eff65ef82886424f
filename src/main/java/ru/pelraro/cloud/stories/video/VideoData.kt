/*
 * Describes one video element of a story: where to play it from, how long it is, how far it has
 * played, and its story and element indices.
 */
package ru.pelraro.cloud.stories.video

data class VideoData(
    val url: String,
    val cloudPath: String,
    val duration: Long,
    val progressPosition: Long = 0L,
    val indexOfStory: Int,
    val indexOfElement: Int
) {
    /**
     * Leaves the url out of this text form.
     */
    fun toShortString(): String =
        "VideoData(" +
                "cloudPath: $cloudPath, " +
                "duration: $duration, " +
                "progressPosition: $progressPosition," +
                "indexOfStory: $indexOfStory, " +
                "indexOfElement: $indexOfElement" +
                ")"
}
