/*
 * Holds the photos header text, kept intact by @Keep during code shrinking.
 */
package ru.pelraro.cloud.stories.ui.story_details

import androidx.annotation.Keep

@Keep
internal data class PhotosHeaderBlock(
    val text: String
)
