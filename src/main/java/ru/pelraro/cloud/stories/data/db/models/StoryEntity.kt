/*
 * Pairs a string story id with its network cover model, and @Keep stops shrinking from removing or
 * renaming it.
 */
package ru.pelraro.cloud.stories.data.db.models

import androidx.annotation.Keep
import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO

@Keep
data class StoryEntity(
    val id: String,
    val story: StoryCoverDTO
)
